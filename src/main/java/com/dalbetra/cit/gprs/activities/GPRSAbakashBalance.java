/*
 * Shows a fund's current-year and previous-year balances. It sends one enquiry per sub-feature
 * code through ServerActivity and fills text views from the JSON returned to onActivityResult.
 * onCreate starts a background task that calls requestBalance for each code it is given. Each call
 * launches ServerActivity with the payload and URL as extras, and a request code chosen from the
 * sub-feature code. The two result branches parse the "response" extra, read "balanceDetail" and
 * write "Rs. "-prefixed values into the matching year's views. A second routine posts the same
 * payload, plus the session token, straight to the Volley queue and logs out on a session timeout.
 */
package com.dalbetra.cit.gprs.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.FormatUtils;
import com.dalbetra.cit.gprs.util.ToastUtil;
import com.dalbetra.cit.gprs.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GPRSAbakashBalance extends BaseLockedActivity {

    private static final String TAG = GPRSAbakashBalance.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abakash_balance);
        ButterKnife.bind(this);

        // The two codes become the task's params, and doInBackground calls requestBalance once per
        // code in that order.
        new SyncAbakashBalance().execute("GABC", "GABP");

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * A code equal, ignoring case, to the keyword_cit_fund_current_balance resource gets the
     * current-year request code. Any other code gets the previous-year request code, so an
     * unexpected code is handled as previous-year data.
     */
    private void requestBalance(String subFeatureCode) {
        JSONObject jData = new JSONObject();
        try {
            jData.put("subFeatureCode", subFeatureCode);
            jData.put("insuranceId", Utility.getInsuranceId("CIT_FUND"));

            // ServerActivity takes the payload and URL as string extras, and onActivityResult
            // reads its reply from a "response" extra.
            Intent i = new Intent(this, ServerActivity.class);
            i.putExtra("jsonData", jData.toString());
            i.putExtra("url", "https://mobileapp.fund-service.example/newenquiry/balance");

            if (subFeatureCode.equalsIgnoreCase(getString(R.string.keyword_cit_fund_current_balance))) {
                startActivityForResult(i, Constants.REQ_CODE_CIT_FUND_ABAKASH_BALANCE_CURRENT);
            } else {
                startActivityForResult(i, Constants.REQ_CODE_CIT_FUND_ABAKASH_BALANCE_PREVIOUS);
            }


        } catch (JSONException e) {
            // On JSONException no activity is launched and no result arrives, so the views keep
            // their layout defaults.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.REQ_CODE_CIT_FUND_ABAKASH_BALANCE_CURRENT) {
            try {
                // The reply must be a JSON object string with a boolean "success". A missing key
                // throws JSONException, which is only printed and leaves the views unchanged.
                JSONObject jResponse = new JSONObject(data.getStringExtra("response"));
                if (jResponse.getBoolean("success")) {

                    AppLogger.showLog(jResponse.toString());

                    // totalBalance stays 0.0 if either parse below fails, so the balance view
                    // shows a formatted zero while available and interest still display. For
                    // example, "1,200.50" and "3,000" give 1200.5 + 3000.0 = 4200.5.
                    double totalBalance = 0.0;

                    JSONObject jBalanceDetail = jResponse.getJSONObject("balanceDetail");

                    try {
                        // Commas are stripped because Double.parseDouble rejects grouping
                        // separators.
                        double deposit = Double.parseDouble(jBalanceDetail.getString("currentYearDeposit").replace(",", ""));
                        double openingBalance = Double.parseDouble(jBalanceDetail.getString("openingBalance").replace(",", ""));
                        totalBalance = deposit + openingBalance;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String available = "Rs. " + jBalanceDetail.getString("availableBalance");
                    String interest = "Rs. " + jBalanceDetail.getString("interestBalance");
                    // Concatenating with "" uses Double.toString, so 4200.5 becomes "4200.5"
                    // before FormatUtils reformats it.
                    String balance = "Rs. " + FormatUtils.formatAmount(totalBalance + "");

                    CustomFontTextView tAvailableBalance = (CustomFontTextView) findViewById(R.id.abakashCurrentYearAvailableBalance);
                    CustomFontTextView tBalance = (CustomFontTextView) findViewById(R.id.abakashCurrentYearBalance);
                    CustomFontTextView tInterestBalance = (CustomFontTextView) findViewById(R.id.abakashCurrentYearInterestBalance);

                    tAvailableBalance.setText(available);
                    tInterestBalance.setText(interest);
                    tBalance.setText(balance);

                } else {
                    // When "success" is false, the user sees an error, the task is cleared and the
                    // app returns to HomeActivity.
                    ToastUtil.showError(this, getString(R.string.error_obtaining_balance));
                    Intent i = new Intent();
                    i.setClass(this, HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Unlike the current-year branch, this one shows currentYearDeposit as sent, without
        // adding the opening balance. When "success" is false it shows nothing and stays on
        // screen.
        if (resultCode == RESULT_OK && requestCode == Constants.REQ_CODE_CIT_FUND_ABAKASH_BALANCE_PREVIOUS) {
            try {
                JSONObject jResponse = new JSONObject(data.getStringExtra("response"));
                if (jResponse.getBoolean("success")) {
                    AppLogger.showLog(jResponse.toString());
                    JSONObject jBalanceDetail = jResponse.getJSONObject("balanceDetail");
                    String amount = "Rs. " + jBalanceDetail.getString("availableBalance");
                    String interest = "Rs. " + jBalanceDetail.getString("interestBalance");
                    String balance = "Rs. " + jBalanceDetail.getString("currentYearDeposit");

                    CustomFontTextView tAvailableBalance = (CustomFontTextView) findViewById(R.id.abakashPreviousYearAvailableBalance);
                    CustomFontTextView tBalance = (CustomFontTextView) findViewById(R.id.abakashPreviousYearBalance);
                    CustomFontTextView tInterestBalance = (CustomFontTextView) findViewById(R.id.abakashPreviousYearInterestBalance);

                    tAvailableBalance.setText(amount);
                    tInterestBalance.setText(interest);
                    tBalance.setText(balance);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This direct Volley path also sends the session token. If building the payload fails, it
     * returns before queuing anything.
     */
    private void requestBaalance(final String subFeatureCode) {
        JSONObject jData = new JSONObject();
        try {
            jData.put("token", AppController.getInstance().getToken());
            jData.put("subFeatureCode", subFeatureCode);
            jData.put("insuranceId", Utility.getInsuranceId("CIT_FUND"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                "https://mobileapp.fund-service.example/newenquiry/balance", jData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLogger.showDebugLog(response.toString());
                try {
                    // A "sessionTimeout" key takes precedence over "success". If its value is
                    // anything other than "Y", nothing is shown at all.
                    if (response.has("sessionTimeout")) {
                        if (response.getString("sessionTimeout").equalsIgnoreCase("Y")) {
                            ToastUtil.showError(GPRSAbakashBalance.this, response.getString("message"));
                            AppController.getInstance().logout(GPRSAbakashBalance.this, true);
                        }
                    } else {
                        if (response.getBoolean("success")) {
                            String amount = "Rs. " + response.getJSONObject("balanceDetail").getString("availableBalance");
                            AppLogger.showDebugLog(subFeatureCode + " Balance is : " + amount);

                            // Only "GABC" and "GABP" are mapped to views; any other code is only
                            // logged. Only availableBalance is written into the year's balance
                            // view.
                            if (subFeatureCode.equalsIgnoreCase("GABC")) {
                                CustomFontTextView balanceTextView = (CustomFontTextView) findViewById(R.id.abakashCurrentYearBalance);
                                balanceTextView.setText(amount);
                            }

                            if (subFeatureCode.equalsIgnoreCase("GABP")) {
                                CustomFontTextView balanceTextView = (CustomFontTextView) findViewById(R.id.abakashPreviousYearBalance);
                                balanceTextView.setText(amount);
                            }
                        } else {
                            ToastUtil.showError(GPRSAbakashBalance.this, response.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, with no message to the user.
                AppLogger.showDebugLog(error.toString());

            }
        });

        // The request is tagged with the class name, the handle Volley uses to cancel queued
        // requests by tag.
        AppController.getInstance().addToRequestQueue(req, TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for any menu item. The flags clear the task so that HomeActivity starts as the only
        // activity.
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }

    private class SyncAbakashBalance extends AsyncTask<String, Void, Void> {

        /**
         * The dialog is created on the UI thread in onPreExecute and dismissed in onPostExecute.
         * It closes once the launch calls return, not when the replies arrive.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(GPRSAbakashBalance.this);
            dialog.setMessage("Syncing Balance...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            for (int i = 0; i < params.length; i++) {
                requestBalance(params[i]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The isShowing guard skips dismissing a dialog that has already closed.
            if (dialog.isShowing())
                dialog.dismiss();
        }

    }
}
