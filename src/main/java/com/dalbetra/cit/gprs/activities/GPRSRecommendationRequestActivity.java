/*
 * Collects one mobile number, typed or picked from contacts, checks it, and sends it as a
 * recommendation request through ServerActivity. onSubmit validates the number, wraps it in a JSON
 * body and starts ServerActivity for a result. onActivityResult uses the request code to tell the
 * server's JSON reply from the contact picker's reply: it shows the server's message, or fills the
 * field with the picked number.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.Menu.MenuConstants;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;
import com.dalbetra.cit.gprs.util.MyContactPicker;
import com.dalbetra.cit.gprs.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GPRSRecommendationRequestActivity extends BaseLockedActivity {
  CustomFontEdittext etMobileNo;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the extras lack a "tag" entry, featureCode becomes null. A "title" extra, when present,
    // replaces the title looked up from featureCode.
    if (getIntent().getExtras() != null) {
      featureCode = getIntent().getStringExtra("tag");
    }
    setContentView(R.layout.gprs_recommend_service);
    // Binding must follow setContentView so etMobileNo can be found in the inflated layout.
    ButterKnife.bind(this);
    String title = MenuConstants.getTitle(featureCode);
    if (getIntent().hasExtra("title"))
      title = getIntent().getStringExtra("title");
    getSupportActionBar().setTitle(title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }


  public void doLaunchContactPicker(View view) {
    etMobileNo.setError(null);
    Intent intent = new Intent(this, MyContactPicker.class);
    this.startActivityForResult(intent, Constants.REQ_CODE_RECOMMEND_CONTACT);
  }

  public void onSubmit(View view) {
    if (validate()) {
      JSONObject jsonObject = new JSONObject();

      try {
        // The body holds this single key, and the number is sent as typed, without trimming.
        jsonObject.put("receiverMobileNumber", etMobileNo.getText().toString());
        Intent intent = new Intent(this, ServerActivity.class);
        intent.putExtra("jsonData", jsonObject.toString());
        intent.putExtra("url", "https://service.example/newrequest/recommendation");
        startActivityForResult(intent, Constants.REQ_CODE_RECOMMEND_SERVICE);
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
  }

  public void clear(View view) {
    etMobileNo.setText("");
  }

  private boolean validate() {
    // The empty check runs first, so validMobile only sees non-empty text. The first failing check
    // sets the error, focuses the field and returns.
    if (TextUtils.isEmpty(etMobileNo.getText().toString())) {
      etMobileNo.setError(getString(R.string.message_required));
      etMobileNo.requestFocus();
      return false;
    }
    if (!(Utility.validMobile(etMobileNo.getText().toString()))) {
      etMobileNo.setError("Invalid Mobile No.");
      etMobileNo.requestFocus();
      // Puts the cursor after the last character so the rejected number can be edited in place.
      etMobileNo.setSelection(etMobileNo.getText().length());
      return false;
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every menu item, not only the up arrow, lands here: HomeActivity starts on a fresh task with
    // the back stack cleared, and this screen finishes.
    Intent intent = new Intent();
    intent.setClass(this, HomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finish();
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK, such as a cancelled picker, is ignored and leaves the field
    // as it was.
    if (resultCode == RESULT_OK) {
      if (requestCode == Constants.REQ_CODE_RECOMMEND_SERVICE) {
        try {
          // The reply must carry a boolean "success" and a "message" string. A missing key or
          // malformed JSON falls through to the generic error.
          JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
          if (jsonObject.getBoolean("success")) {
            String msg = jsonObject.getString("message");
            showInfo(msg);
          } else
            showError(jsonObject.getString("message"));
        } catch (JSONException e) {
          e.printStackTrace();
          showError(getString(R.string.error_unable_to_process));
        }
      } else if (requestCode == Constants.REQ_CODE_RECOMMEND_CONTACT) {
        // The field is emptied first, so a picker result without a "number" extra leaves it blank
        // instead of keeping the old number.
        etMobileNo.setText("");
        if (data.hasExtra("number")) {
          String number = data.getStringExtra("number");
          etMobileNo.setText(number);
        }
      }
    }
  }
}
