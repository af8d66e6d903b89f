/*
 * Validates the two fields, sends them as a JSON body to ServerActivity, and on a successful reply
 * copies the server's session data into the AppController singleton before replacing itself with
 * HomeActivity. The entered user name is kept in a field between the click and the reply, so the
 * same trimmed value is sent, stored in the session and saved to preferences. A refused or
 * unparsable reply leaves the screen open with a toast. Back asks to exit the app instead of
 * leaving this screen.
 */
package com.dalbetra.cit.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.OnOneClickListener;
import com.dalbetra.cit.gprs.activities.GPRSRegisterActivity;
import com.dalbetra.cit.gprs.activities.PromoFragmentSlider;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.constants.GPRSConstants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;
import com.dalbetra.cit.gprs.model.Insurance;
import com.dalbetra.cit.gprs.model.ProfileFeature;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ExitAppDialog;
import com.dalbetra.cit.gprs.util.SharedPrefUtils;
import com.dalbetra.cit.gprs.util.ToastUtil;
import com.dalbetra.cit.sms.utils.InputUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen: user name and 4-digit PIN are posted through ServerActivity; a successful reply
 * fills the session in AppController and opens HomeActivity. Also shows the promo banners and
 * links to online registration.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Request code that marks ServerActivity's login reply in onActivityResult; results under any
     * other code are ignored there.
     */
    private static final int REQUEST_LOGIN = 21;

    CustomFontEdittext etUsername;
    CustomFontEdittext etPin;

    /**
     * Trimmed user name from the last login attempt, set in onLogin and read again when the reply
     * arrives.
     */
    String username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        etUsername = (CustomFontEdittext) findViewById(R.id.etUsername);
        etPin = (CustomFontEdittext) findViewById(R.id.etPin);
        // The filter and input type from InputUtils limit what can be typed as the PIN, and the
        // transformation masks what is shown.
        etPin.setFilters(InputUtils.getInputFilterForPIN());
        etPin.setInputType(InputUtils.PIN_INPUT_TYPE);
        etPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The last user name that logged in is filled in again.
        etUsername.setText(SharedPrefUtils.getFromPrefs(this, SharedPrefUtils.USERNAME, ""));

        findViewById(R.id.btnLogin).setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onLogin();
            }
        });
        findViewById(R.id.tvRegister).setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                startActivity(new Intent(LoginActivity.this, GPRSRegisterActivity.class));
            }
        });

        // After a recreate the fragment manager restores the slider itself.
        if (getSupportFragmentManager().findFragmentById(R.id.promo_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.promo_container, new PromoFragmentSlider()).commit();
        }
    }

    private void onLogin() {
        // Only the user name is trimmed; the PIN is checked and sent as typed, so any space in it
        // counts toward its length.
        username = etUsername.getText().toString().trim();
        String pin = etPin.getText().toString();
        // Each empty field is marked; a PIN that is not 4 digits is marked too.
        boolean valid = true;
        // Both checks run even if the first fails, so both fields can show errors at once, and
        // focus ends on the last field marked: an empty user name and the PIN "12" leave both
        // marked with focus on the PIN.
        if (username.length() < 1) {
            etUsername.setError(getString(R.string.message_required));
            etUsername.requestFocus();
            valid = false;
        }
        if (pin.length() < 1) {
            etPin.setError(getString(R.string.message_required));
            etPin.requestFocus();
            valid = false;
        } else if (pin.length() != InputUtils.MAX_PIN_LENGTH) {
            etPin.setError(getString(R.string.alert_problem_min_password_length_required));
            etPin.requestFocus();
            valid = false;
        }
        if (valid) {
            makeLoginRequest(pin);
        }
    }

    /**
     * Sends the login through ServerActivity. The reply comes back under REQUEST_LOGIN.
     */
    private void makeLoginRequest(String pin) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            // The PIN travels under the key "password".
            jsonObject.put("password", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, ServerActivity.class);
        intent.putExtra("jsonData", jsonObject.toString());
        intent.putExtra("url", GPRSConstants.LOGIN_URL);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored and the entered values are kept.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN) {
            try {
                // The reply body arrives as the "response" string extra; a missing success flag or
                // a malformed body throws JSONException and ends in the generic error toast.
                JSONObject response = new JSONObject(data.getStringExtra("response"));
                if (response.getBoolean("success")) {
                    // The session is stored first: if a required field of the reply is missing,
                    // storeSession throws before the user name is saved or HomeActivity is opened,
                    // so the user stays here with the error toast.
                    storeSession(response);
                    SharedPrefUtils.saveToPrefs(this, SharedPrefUtils.USERNAME, username);
                    etPin.setText("");
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    // Called after startActivity and finish so the slide animation applies to this
                    // switch to HomeActivity.
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else {
                    // On refusal the server's own message is shown and both fields keep their
                    // values for another try.
                    ToastUtil.showError(this, response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showError(this, getString(R.string.error_unable_to_process));
            }
        }
    }

    /**
     * Fills AppController with what the other screens read. With several insurances the CIT_FUND
     * one is moved first, since the home pager's page 0 is the CIT fund menu.
     */
    private void storeSession(JSONObject response) throws JSONException {
        AppLogger.showDebugLog("LOGIN ::: " + response.toString());
        AppController controller = AppController.getInstance();
        Gson gson = new Gson();
        // insuranceList and profileFeatureList are required, since getJSONArray throws if either
        // is missing; the loan list and most fields below are optional.
        ArrayList<Insurance> insurances = gson.fromJson(response.getJSONArray("insuranceList").toString(), new TypeToken<List<Insurance>>() {
        }.getType());
        // The scan starts at 1 because an entry already at index 0 needs no move, and it stops at
        // the first match since the remove and insert shift the indices: [NORMAL, NARC, CIT_FUND]
        // becomes [CIT_FUND, NORMAL, NARC].
        for (int i = 1; i < insurances.size(); i++) {
            if (Constants.INSURANCE_GROUP_CIT_FUND.equalsIgnoreCase(insurances.get(i).getInsuranceGroup())) {
                insurances.add(0, insurances.remove(i));
                break;
            }
        }
        ArrayList<ProfileFeature> profileFeatures = gson.fromJson(response.getJSONArray("profileFeatureList").toString(), new TypeToken<List<ProfileFeature>>() {
        }.getType());

        ArrayList<String> loanAccounts = new ArrayList<>();
        ArrayList<String> loanAccountNames = new ArrayList<>();
        // A missing loanAccountList gives two empty lists; each entry must have accountNumber,
        // while a missing accountName is stored as an empty string so both lists keep the same
        // length.
        JSONArray loanAccountList = response.optJSONArray("loanAccountList");
        for (int i = 0; loanAccountList != null && i < loanAccountList.length(); i++) {
            loanAccounts.add(loanAccountList.getJSONObject(i).getString("accountNumber"));
            loanAccountNames.add(loanAccountList.getJSONObject(i).optString("accountName"));
        }

        // token is the one required string here; the opt getters give "" for missing strings and 0
        // for missing numbers.
        controller.setToken(response.getString("token"));
        controller.setCustomerName(response.optString("customerName"));
        controller.setCustomerLoginId(response.optString("customerLoginId"));
        controller.setUsername(username);
        controller.setInsurances(insurances);
        // After the reorder this is the CIT fund balance when the user has one; with no insurances
        // the balance is left as it was.
        if (!insurances.isEmpty()) {
            controller.setAvailableBalance(insurances.get(0).getAvailableBalance());
        }
        controller.setProfileFeatures(profileFeatures);
        controller.setPasswordPolicy(response.optString("passwordPolicy"));
        controller.setServerDate(response.optString("serverDate"));
        controller.setFiscalYearInterval(response.optString("fiscalYearInterval"));
        controller.setMaxFullStatementDaysInterval(response.optInt("maxFullStatementDaysInterval"));
        controller.setMaxNlkFullStatementInterval(response.optInt("maxNlkFullStatementInterval"));
        // setLoanAccounts reverses the numbers in place; the names are reversed too to stay in step.
        controller.setLoanAccounts(loanAccounts);
        Collections.reverse(loanAccountNames);
        controller.setLoanAccountNames(loanAccountNames);
        // Marks the balance just stored as fetched now.
        controller.setBalanceSyncedDate(new Date());
    }

    @Override
    public void onBackPressed() {
        // Back asks before closing the app rather than leaving the login screen at once.
        new ExitAppDialog().exitWithConfirmation(this);
    }
}
