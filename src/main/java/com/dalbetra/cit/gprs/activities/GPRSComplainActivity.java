/*
 * Collects a complaint message of up to 200 characters and sends it to the server screen. onCreate
 * sets the length limit and a live counter of remaining characters. onSubmit rejects an empty
 * message, and otherwise makeComplainRequest puts the text into a JSON body and starts
 * ServerActivity. The result returns to onActivityResult, which shows the server's message and, on
 * success, clears the input and resets the counter.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.Menu.MenuConstants;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class GPRSComplainActivity extends BaseLockedActivity {

    /**
     * Request code that onActivityResult matches to recognise the complaint reply.
     */
    private static final int REQUEST_SEND_COMPLAIN = 17;

    CustomFontEdittext etFeedback;
    CustomFontTextView tvCounter;

    /**
     * Text captured by onSubmit and read by makeComplainRequest, so onSubmit must run first.
     */
    String feedback ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            featureCode = getIntent().getStringExtra("tag");
        }

        etFeedback.setHint(R.string.comment_hint_gprs);
        // The filter caps input at 200 characters, which keeps the counter between 0 and 200.
        etFeedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        tvCounter.setText("200");
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows how many characters are left, so 35 typed characters display 165.
                tvCounter.setText(String.valueOf(200 - charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //Action bar
        String title = MenuConstants.getTitle(featureCode);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    public void onSubmit(View view) {

        feedback = etFeedback.getText().toString();

        // Only an empty message is refused, so text made of spaces alone passes.
        if (feedback.length() < 1) {
            etFeedback.setError(getString(R.string.message_required));
            etFeedback.requestFocus();
        } else {
            makeComplainRequest();
        }
    }

    public void clear(View view) {
        clear();
    }

    /**
     * Resets the input and the counter together. Setting the text to empty also fires the watcher,
     * which writes the same 200.
     */
    public void clear() {
        etFeedback.setText("");
        tvCounter.setText(String.valueOf(200));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, as is any request code other than
        // REQUEST_SEND_COMPLAIN.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Complain Request
                case REQUEST_SEND_COMPLAIN:
                    try {
                        // A missing success or message key throws JSONException, which falls
                        // through to the generic error.
                        JSONObject response = new JSONObject(data.getStringExtra("response"));
                        if (response.getBoolean("success")) {
                            showInfo(response.getString("message"));
                            clear();
                        } else {
                            showError(response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(getString(R.string.error_unable_to_process));
                    }
                    break;
            }
        }

    }


    /**
     * Sends the captured feedback as complaintMessage, and the reply arrives under
     * REQUEST_SEND_COMPLAIN.
     */
    private void makeComplainRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("complaintMessage", feedback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, ServerActivity.class);
        intent.putExtra("jsonData", jsonObject.toString());
        intent.putExtra("url", "https://mobileapp.service.example/newrequest/complaint");
        startActivityForResult(intent, REQUEST_SEND_COMPLAIN);
    }

    /**
     * Any menu item returns to HomeActivity in a cleared new task and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }
}
