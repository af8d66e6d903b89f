/*
 * Fetches the loan accounts of the CIT_FUND insurance and shows them as a list. onCreate sends a
 * request through ServerActivity with startActivityForResult. onActivityResult then parses the
 * returned JSON into LoanInfoDetail objects for the list adapter. A reply with success false shows
 * an error and sends the user back to HomeActivity, and so does any options menu item.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.LoanInfoDetail;
import com.dalbetra.cit.commonUtils.LoanInfoDetailAdapter;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ToastUtil;
import com.dalbetra.cit.gprs.util.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GPRSLoanInfo extends BaseLockedActivity{

    private ListView loanInfoList;
    private LoanInfoDetailAdapter loanInfoDetailAdapter;
    private ArrayList<LoanInfoDetail> loanInfoDetailList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_info);

        loanInfoList = (ListView) findViewById(R.id.loanInfoList);
        // The request goes out as soon as the layout is set, so loanInfoList must be looked up
        // first; it is the view that onActivityResult fills.
        requestLoanAccountDetail();
        //set back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds the request body from the loan-info sub-feature code and the CIT_FUND insurance id,
     * and hands it with the endpoint to ServerActivity; the result comes back under
     * REQ_CODE_LOAN_INFO. A JSONException here is only printed, so no request starts and the list
     * stays empty.
     */
    private void requestLoanAccountDetail(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subFeatureCode", getString(R.string.keyword_cit_fund_loan_info));
            jsonObject.put("insuranceId", Utility.getInsuranceId("CIT_FUND"));
            Intent intent = new Intent(GPRSLoanInfo.this, ServerActivity.class);
            intent.putExtra("jsonData", jsonObject.toString());
            intent.putExtra("url", "https://mobileapp.insurer.example/newenquiry/loanDetails");
            startActivityForResult(intent, Constants.REQ_CODE_LOAN_INFO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is handled; any other code or result is
        // ignored and the list stays empty.
        if (resultCode == RESULT_OK
                && requestCode == Constants.REQ_CODE_LOAN_INFO) {
            try {
                JSONObject jsonData = new JSONObject(data.getStringExtra("response"));
                if (jsonData.getBoolean("success")) {
                    AppLogger.showLog(jsonData.toString());
                    Gson gson = new Gson();
                    // The TypeToken carries the List<LoanInfoDetail> generic type that erasure
                    // would lose; Gson builds an ArrayList for a List target, which is why the
                    // result fits the ArrayList field.
                    loanInfoDetailList = gson.fromJson(jsonData.get("loanAccDetailsWithBalanceList").toString(), new TypeToken<List<LoanInfoDetail>>() {
                    }.getType());
                    loanInfoDetailAdapter = new LoanInfoDetailAdapter(this, R.layout.loan_info_detail, loanInfoDetailList);
                    loanInfoList.setAdapter(loanInfoDetailAdapter);
                } else{
                    ToastUtil.showError(GPRSLoanInfo.this, getString(R.string.no_loan_accounts_found));

                    Intent homeIntent = new Intent();
                    homeIntent.setClass(GPRSLoanInfo.this, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the task, so HomeActivity is left
                    // as the only screen and back does not return here.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeIntent);
                    finish();
                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, leads home the same way.
        Intent home = new Intent();
        home.setClass(GPRSLoanInfo.this, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }

}
