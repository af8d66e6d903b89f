/*
 * Collects a client's registration details and up to two schemes, checks them, and sends them as
 * one SMS message. onCreate inflates register_layout, binds the view fields, sets up the checkbox
 * and spinner listeners in renderView, and routes the send button to processForm. Binding must
 * come after setContentView and before renderView, because renderView uses the fields. The
 * listeners show or hide each scheme's id field, and processForm reads the same controls to decide
 * which scheme codes go into the message.
 */
package com.dalbetra.cit.sms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.OnOneClickListener;
import com.dalbetra.cit.gprs.customview.CustomButton;
import com.dalbetra.cit.gprs.customview.CustomFontCheckBox;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.model.Scheme;
import com.dalbetra.cit.gprs.util.ToastUtil;
import com.dalbetra.cit.sms.StarterActivity;
import com.dalbetra.cit.sms.utils.SMSHandler;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends AppCompatActivity {

    // Views are bound by RegisterActivity$$ViewBinder
    LinearLayout checkboxHolder;
    CustomFontEdittext clientNameEt;
    CustomFontEdittext mobileNumberEt;
    CustomFontEdittext officeNameEt;
    CustomButton btnSend;
    Spinner insuranceGroupSpinner;
    CustomFontTextView insuranceGroupIdTv;
    CustomFontEdittext insuranceGroupId;
    CustomFontCheckBox citFund;
    CustomFontTextView citFundTv;
    CustomFontTextView citFundIdTv;
    CustomFontEdittext citFundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        ButterKnife.bind(this);
        renderView();
        // The click only calls processForm, where all checking and sending happen.
        btnSend.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                processForm();
            }
        });

        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Checks name, mobile and office in that order and flags only the first empty one, so the
     * scheme checks run only when all three are filled. A chosen insurance group (spinner position
     * above 0) needs a non-empty group id, and a checked fund needs a non-empty fund id.
     */
    private void processForm() {
        String clientName = clientNameEt.getText().toString().trim();
        String mobileNumber = mobileNumberEt.getText().toString().trim();
        String officeName = officeNameEt.getText().toString().trim();
        boolean isValid = true;
        List<Scheme> schemes = new ArrayList<>();

        if (clientName.length() == 0) {
            isValid = false;
            clientNameEt.setError("Required");
        } else if (mobileNumber.length() == 0) {
            isValid = false;
            mobileNumberEt.setError("Required");
        } else if (officeName.length() == 0) {
            isValid = false;
            officeNameEt.setError("Required");
        } else {
            // check if any insurance group is selected, if so then add it to list;
            if (insuranceGroupSpinner.getSelectedItemPosition() > 0) {
                if (insuranceGroupId.getText().toString().trim().length() == 0) {
                    isValid = false;
                    insuranceGroupId.setError("Required");
                } else {
                    schemes.add(new Scheme(insuranceGroupSpinner.getSelectedItem().toString(), insuranceGroupId.getText().toString().trim()));
                }

            }

            if (citFund.isChecked()) {
                if (citFundId.getText().toString().trim().length() == 0) {
                    isValid = false;
                    citFundId.setError("Required");
                } else {
                    schemes.add(new Scheme("Cit Fund", citFundId.getText().toString().trim()));
                }

            }
        }
        // At least one scheme is required: with the spinner at position 0 and the fund unchecked,
        // the code only shows an error toast and sends nothing.
        if (isValid) {
            if (insuranceGroupSpinner.getSelectedItemPosition() == 0 && !citFund.isChecked()) {
                ToastUtil.showError(this, "Please select a scheme");
            } else {
                // Spinner positions 1 to 6 each put their own letter before the trimmed group id;
                // position 0 leaves the code empty. For example, position 2 with id 55 gives a55.
                String insuranceGroupCode = "";
                switch (insuranceGroupSpinner.getSelectedItemPosition()) {
                    case 1:
                        insuranceGroupCode = "c" + insuranceGroupId.getText().toString().trim();
                        break;
                    case 2:
                        insuranceGroupCode = "a" + insuranceGroupId.getText().toString().trim();
                        break;
                    case 3:
                        insuranceGroupCode = "t" + insuranceGroupId.getText().toString().trim();
                        break;
                    case 4:
                        insuranceGroupCode = "n" + insuranceGroupId.getText().toString().trim();
                        break;
                    case 5:
                        insuranceGroupCode = "f" + insuranceGroupId.getText().toString().trim();
                        break;
                    case 6:
                        insuranceGroupCode = "p" + insuranceGroupId.getText().toString().trim();
                        break;
                }
                // The fund code is the letter r followed by the trimmed fund id, or empty when the
                // box is unchecked.
                String citFundCode = "";
                if (citFund.isChecked()) {
                    citFundCode = "r" + citFundId.getText().toString().trim();
                }


                String message;
                // Spaces in the name and office become hyphens, and fields are separated by
                // commas. The two scheme codes are joined by a hyphen only when both are present.
                // For example, name A B, mobile 123, office X Y, position 2 with id 55 and fund id
                // 7 give the keyword, a space, then A-B,123,X-Y,a55-r7. Without the fund it ends
                // in a55; with only the fund it ends in r7.
                if (citFund.isChecked() && insuranceGroupSpinner.getSelectedItemPosition() > 0) {
                    message = getString(R.string.keyword_account_registration_req) + " " + clientName.replace(" ", "-") + "," + mobileNumber + "," + officeName.replace(" ", "-") + ","
                            + insuranceGroupCode + "-" + citFundCode;
                } else {
                    message = getString(R.string.keyword_account_registration_req) + " " + clientName.replace(" ", "-") + "," + mobileNumber + "," + officeName.replace(" ", "-") + ","
                            + insuranceGroupCode + citFundCode;
                }
                // Hands the finished message to SMSHandler with this activity as the context.
                new SMSHandler().sendSMS(this, message);
            }
        }
    }

    /**
     * Shows the fund checkbox and its label, then attaches listeners that keep each scheme's id
     * field in step with its control.
     */
    private void renderView() {
        List<String> insuranceGroupItems = new ArrayList<>();
        insuranceGroupItems.add(getString(R.string.select_insurance_group));
        citFundTv.setVisibility(View.VISIBLE);
        citFund.setVisibility(View.VISIBLE);
        citFund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking hides the fund id and clears it, so ticking the box again starts from
                // an empty id that processForm flags until it is filled.
                if (isChecked) {
                    citFundId.setVisibility(View.VISIBLE);
                    citFundIdTv.setVisibility(View.VISIBLE);
                } else {
                    citFundId.setVisibility(View.GONE);
                    citFundIdTv.setVisibility(View.GONE);
                    citFundId.setText("");
                }
            }
        });
        insuranceGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder; choosing it hides and clears the group id, which
                // matches processForm treating position 0 as no insurance group.
                if (position == 0) {
                    insuranceGroupId.setVisibility(View.GONE);
                    insuranceGroupIdTv.setVisibility(View.GONE);
                    insuranceGroupId.setText("");
                } else {
                    insuranceGroupId.setVisibility(View.VISIBLE);
                    insuranceGroupIdTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Every options item, including up, restarts StarterActivity in a cleared task and closes this
     * screen with a slide animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        intent.setClass(this, StarterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }
}
