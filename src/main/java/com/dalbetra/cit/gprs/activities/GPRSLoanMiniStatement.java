/*
 * Lets the user pick one of their loan accounts and fetch that account's mini statement, which is
 * shown in a tabbed pager. Account numbers come from the shared AppController list. The submit
 * button reads the spinner choice into accountNumber and sends the request through ServerActivity.
 * onActivityResult turns the returned transaction list into LoanMiniStatement objects, stores them
 * back on AppController and tells the pager adapter to refresh; the statement card stays hidden
 * until then. An empty account list, a failed reply or any menu item sends the user to
 * HomeActivity.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.OnOneClickListener;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.adapter.LoanMiniStatementAdapter;
import com.dalbetra.cit.gprs.adapter.LoanMiniStatementPagerAdapter;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomButton;
import com.dalbetra.cit.gprs.model.LoanMiniStatement;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ToastUtil;
import com.dalbetra.cit.gprs.util.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.karim.MaterialTabs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GPRSLoanMiniStatement extends BaseLockedActivity{
    private CustomButton loanMiniStatementSubmit;
    private CardView loanMiniStatement;
    private Spinner accountNumberSpinner;
    private ViewPager pager;
    private LoanMiniStatementPagerAdapter stAdapter;
    private LoanMiniStatementAdapter loanMiniStatementAdapter;
    /**
     * Set from the spinner on each submit and read by requestLoanMiniStatements, so it holds the
     * last chosen account.
     */
    private String accountNumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loan_mini_statement);
        // With no loan accounts there is nothing to choose, so the user is sent home. finish()
        // only schedules the close, so the rest of onCreate still runs and builds its views over
        // the empty list.
        if (AppController.getInstance().getLoanAccounts().size()==0){
            ToastUtil.showError(GPRSLoanMiniStatement.this, getString(R.string.no_loan_accounts_found));
            Intent home = new Intent();
            home.setClass(this, HomeActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            finish();
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }

        pager = (ViewPager) findViewById(R.id.pager);
        stAdapter = new LoanMiniStatementPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(stAdapter);
        MaterialTabs tabs = ((MaterialTabs) findViewById(R.id.tabs));
        if (tabs != null)
            tabs.setViewPager(pager);
        pager.setAdapter(stAdapter);
        loanMiniStatement = (CardView) findViewById(R.id.loanMiniStatement);
        // Hidden until a statement arrives; processMiniStatement makes it visible.
        loanMiniStatement.setVisibility(View.GONE);

        ArrayAdapter<String> accountNumberSpinnerAdapter = new ArrayAdapter<>(GPRSLoanMiniStatement.this, R.layout.spinner_item, AppController.getInstance().getLoanAccounts());
        accountNumberSpinner  = (Spinner) findViewById(R.id.accountNumberSpinner);
        accountNumberSpinner.setAdapter(accountNumberSpinnerAdapter);

        loanMiniStatementSubmit = (CustomButton) findViewById(R.id.loanMiniStatementSubmit);
        // The spinner's current choice is captured at click time, so changing the selection later
        // does not affect a request already sent.
        loanMiniStatementSubmit.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                accountNumber = accountNumberSpinner.getSelectedItem().toString();
                requestLoanMiniStatements();
            }
        });

        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && requestCode == Constants.REQ_CODE_LOAN_MINI_STATEMENT) {
            try {
                // The server reply comes back as a JSON string in the result's response extra.
                JSONObject jsonData = new JSONObject(data.getStringExtra("response"));
                AppLogger.showDebugLog("LOAN MINI STATEMENT::: " + jsonData.toString());
                if (jsonData.getBoolean("success")){
                    // A success reply without loanTransactionDetailsList is left alone: the card
                    // stays hidden and no message is shown.
                    if (jsonData.has("loanTransactionDetailsList")){
                        processMiniStatement(jsonData.getJSONArray("loanTransactionDetailsList").toString());
                    }
                } else{
                    // On failure the server's own message is shown before the user is sent to
                    // HomeActivity.
                    ToastUtil.showError(GPRSLoanMiniStatement.this,jsonData.getString("message"));

                    Intent homeIntent = new Intent();
                    homeIntent.setClass(GPRSLoanMiniStatement.this, HomeActivity.class);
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

    /**
     * Parses the JSON array into LoanMiniStatement objects, using a TypeToken for the generic list
     * type. The list is stored on the AppController singleton rather than passed to the adapter.
     * The pager adapter is only told to refresh, after the card is made visible.
     */
    private void processMiniStatement(String response) {
        Gson gson = new Gson();
        ArrayList<LoanMiniStatement> loanMiniStatements = gson.fromJson(response, new TypeToken<List<LoanMiniStatement>>() {
        }.getType());
        AppController.getInstance().setLoanMiniStatements(loanMiniStatements);
        loanMiniStatement.setVisibility(View.VISIBLE);
        stAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the mini-statement sub-feature code, the CIT_FUND insurance id and the chosen account
     * number; the reply returns to onActivityResult under REQ_CODE_LOAN_MINI_STATEMENT. A
     * JSONException is only printed and no request starts.
     */
    private void requestLoanMiniStatements() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("subFeatureCode", getString(R.string.keyword_cit_fund_loan_mini_statement));
            jsonObject.put("insuranceId", Utility.getInsuranceId("CIT_FUND"));
            jsonObject.put("accountNumber", accountNumber);

            Intent statementIntent = new Intent(GPRSLoanMiniStatement.this, ServerActivity.class);
            statementIntent.putExtra("jsonData", jsonObject.toString());
            statementIntent.putExtra("url", "https://mobileapp.insurer.example/newenquiry/loanStatement");
            startActivityForResult(statementIntent, Constants.REQ_CODE_LOAN_MINI_STATEMENT);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item clears the task and returns to HomeActivity with a slide animation.
        Intent home = new Intent();
        home.setClass(GPRSLoanMiniStatement.this, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }

}
