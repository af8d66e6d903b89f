/*
 * Shows a form for changing the user's PIN and sends the old and new values to the server through
 * ServerActivity. ButterKnife fills the view fields, and the confirm button calls onSubmit.
 * onSubmit sends a request only when validate() accepts the three fields, which validate() copies
 * into oldPassword, newPassword and confirmPassword. On a successful reply the user is logged out
 * through AppController and the server's message is shown; a failed reply shows its message
 * instead.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.OnOneClickListener;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomButton;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GPRSPasswordChangePreferences extends BaseLockedActivity {
    /**
     * Filled by validate() from the text fields and read by onSubmit, so they are current only
     * right after validate() runs.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;
    // Views below are bound by GPRSPasswordChangePreferences$$ViewBinder
    CustomFontEdittext etOldPassword;

    CustomFontEdittext etNewPassword;

    CustomFontEdittext etConfirmPassword;

    CustomFontTextView tvPasswordPolicy;

    CustomButton btnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gprs_change_password_form);
        // Must run after setContentView and before tvPasswordPolicy or btnConfirm is used, since
        // this call is what sets those fields.
        ButterKnife.bind(this);
        tvPasswordPolicy.setText(AppController.getInstance().getPasswordPolicy());
        btnConfirm.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onSubmit(v);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Sends oldPassword and newPassword, but not the confirmation, to the change-password
     * endpoint; the reply arrives under REQ_CODE_PASSWORD_RESET. Nothing is sent when validate()
     * fails.
     */
    public void onSubmit(View view) {
        if (validate()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("oldPassword", oldPassword);
                jsonObject.put("newPassword", newPassword);
                Intent intent = new Intent(GPRSPasswordChangePreferences.this,
                        ServerActivity.class);
                intent.putExtra("jsonData", jsonObject.toString());
                intent.putExtra("url", "https://mobileapp.insurer.example/newrequest/changePassword");
                startActivityForResult(intent,
                        Constants.REQ_CODE_PASSWORD_RESET);
            } catch (JSONException e) {
                e.printStackTrace();
                showError(getString(R.string.error_unable_to_process));

            }
        }
    }

    /**
     * Public overload that takes a View and forwards to the private clear(), which empties the
     * three inputs and their error markers.
     */
    public void clear(View view) {
        clear();
    }

    private void clear() {
        etOldPassword.setText("");
        etOldPassword.setError(null);
        etNewPassword.setText("");
        etNewPassword.setError(null);
        etConfirmPassword.setText("");
        etConfirmPassword.setError(null);
    }

    /**
     * Returns true only when all three fields are exactly four characters long, the new value
     * equals its confirmation and the new value differs from the old one. Each empty field gets a
     * required error, and focus is left on the last empty one. Lengths under or over four show the
     * length message, and over four also marks the new field. For example, old "1234", new "5678"
     * and confirm "5678" pass, while confirm "5679" fails with the mismatch message.
     */
    private boolean validate() {
        oldPassword = etOldPassword.getText().toString();
        newPassword = etNewPassword.getText().toString();
        confirmPassword = etConfirmPassword.getText().toString();
        boolean valid = false;


        if (oldPassword.length() < 1 || newPassword.length() < 1
                || confirmPassword.length() < 1) {

            if (oldPassword.length() < 1) {
                etOldPassword.setError(getString(R.string.message_required));
                etOldPassword.requestFocus();
            }

            if (newPassword.length() < 1) {
                etNewPassword.setError(getString(R.string.message_required));
                etNewPassword.requestFocus();
            }
            if (confirmPassword.length() < 1) {
                etConfirmPassword
                        .setError(getString(R.string.message_required));
                etConfirmPassword.requestFocus();
            }

        } else if (oldPassword.length() < 4 || newPassword.length() < 4
                || confirmPassword.length() < 4) {
            showError(getString(R.string.alert_problem_min_password_length_required));

        } else if (oldPassword.length() > 4 || newPassword.length() > 4
                || confirmPassword.length() > 4) {
            showError(getString(R.string.alert_problem_min_password_length_required));
            etNewPassword.setError("Invalid Password");
            etNewPassword.requestFocus();

        } else {

            valid = true;

        }


        // The equality checks run only after the length checks pass, so a mismatch is never
        // reported for fields of the wrong length.
        if (valid) {
            if (newPassword.equals(confirmPassword)) {
                if (!oldPassword.equals(newPassword)) {
                    return true;
                } else {
                    showError("Same pin cannot be set.");
                }
            } else {
                showError("New pin and Confirm pin doesn't match.");
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && requestCode == Constants.REQ_CODE_PASSWORD_RESET) {
            try {
                JSONObject jsonObject = new JSONObject(
                        data.getStringExtra("response"));
                // logout runs before the message is shown, with this activity as its context.
                if (jsonObject.getBoolean("success")) {
                    AppController.getInstance().logout(GPRSPasswordChangePreferences
                            .this);
                    showInfo(jsonObject.getString("message"));
                } else {
                    showError(jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError(getString(R.string.error_unable_to_process));

            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item clears the task and returns to HomeActivity.
        Intent home = new Intent();
        home.setClass(GPRSPasswordChangePreferences.this, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }

    /**
     * The pattern needs at least one letter and one of the listed symbols, allows only letters and
     * those symbols, and needs eight or more characters. validate() matches it against the whole
     * string and keeps the last Matcher in a field.
     */
    public class PasswordValidator {

        //{8,}                          //at least 8 characters
        private static final String PASSWORD_PATTERN =
                "^(?=.*[A-Za-z])(?=.*)(?=.*[$@$!%*#?&])[A-Za-z$@$!%*#?&]{8,}$";

        private Pattern pattern;
        private Matcher matcher;

        public PasswordValidator() {
            pattern = Pattern.compile(PASSWORD_PATTERN);
        }

        /**
         * Validate password with regular expression
         *
         * @param password password for validation
         * @return true valid password, false invalid password
         */
        public boolean validate(final String password) {

            matcher = pattern.matcher(password);
            return matcher.matches();

        }
    }

}
