/*
 * Fetches a fund mini-statement through ServerActivity, stores the parsed entries in AppController
 * and binds them to a list and a tabbed pager. onCreate sends the current-year request. In
 * onActivityResult, the request code decides which year's list processMiniStatement stores. A
 * reply whose "success" is false shows the server's message as a toast.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ListView;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.adapter.AbakashPagerAdapter;
import com.dalbetra.cit.gprs.adapter.AbakashStatementAdapter;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.AbakashMiniStatement;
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

public class GPRSAbakashStatement extends BaseLockedActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abakash_statement);

        requestAbakashStatements();

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reply arrives as a JSON string in the "response" extra. A missing "success" key
        // throws JSONException, which is only printed.
        if (resultCode == RESULT_OK && requestCode == Constants.REQ_CODE_ABAKASH_STATEMENT_CURRENT) {
            try {
                JSONObject jResponse = new JSONObject(data.getStringExtra("response"));
                AppLogger.showDebugLog("CURRENT YEAR ABAKASH STATEMENT::: " + jResponse.toString());
                if (jResponse.getBoolean("success")) {
                    // A successful reply without "abakashStatementList" leaves the screen
                    // unchanged and shows no message.
                    if (jResponse.has("abakashStatementList"))
                        processMiniStatement(jResponse.getJSONArray("abakashStatementList").toString(), true);
                } else {
                    ToastUtil.showError(this, jResponse.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This branch handles the same reply format but stores the entries in the previous-year
        // slot.
        if (resultCode == RESULT_OK && requestCode == Constants.REQ_CODE_ABAKASH_STATEMENT_PREVIOUS) {
            try {
                JSONObject jResponse = new JSONObject(data.getStringExtra("response"));
                AppLogger.showDebugLog("PREVIOUS YEAR ABAKASH STATEMENT::: " + jResponse.toString());
                if (jResponse.getBoolean("success")) {
                    if (jResponse.has("abakashStatementList"))
                        processMiniStatement(jResponse.getJSONArray("abakashStatementList").toString(), false);
                } else {
                    ToastUtil.showError(this, jResponse.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The boolean picks the AppController slot for the entries. The lists are saved before the
     * pager adapter is created, and that adapter receives only the fragment manager, not the list.
     */
    private void processMiniStatement(String statements, Boolean isCurrentYear) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type at runtime, so Gson builds
        // AbakashMiniStatement objects. An "[]" array yields an empty list, and the adapters are
        // still set.
        ArrayList<AbakashMiniStatement> abakashMiniStatements = gson.fromJson(statements, new TypeToken<List<AbakashMiniStatement>>() {
        }.getType());


        if (isCurrentYear) {
            AppController.getInstance().setAbakashCurrentYearMiniStatements(abakashMiniStatements);
        } else {
            AppController.getInstance().setAbakashPreviousYearMiniStatements(abakashMiniStatements);
        }

        AbakashStatementAdapter adapter = new AbakashStatementAdapter(GPRSAbakashStatement.this, abakashMiniStatements);

        // The null checks let this method run with layouts that lack any of these views.
        ListView listView = (ListView) findViewById(R.id.nlkMiniList);

        if (listView != null) {
            listView.setAdapter(adapter);
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Each call creates a new pager adapter, so the tabs are rebuilt after every year's
        // result.
        AbakashPagerAdapter abakashPagerAdapter = new AbakashPagerAdapter(getSupportFragmentManager());

        if (pager != null) {
            pager.setAdapter(abakashPagerAdapter);
        }

        // The tabs are attached only when both the tabs and the pager exist.
        MaterialTabs materialTabs = (MaterialTabs) findViewById(R.id.tabs);

        if (materialTabs != null && pager != null) {
            materialTabs.setViewPager(pager);
        }
    }

    /**
     * Only the current-year statement code is requested here, with the fund's insurance id.
     */
    private void requestAbakashStatements() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("subFeatureCode", getString(R.string.keyword_cit_fund_current_statement));
            jsonData.put("insuranceId", Utility.getInsuranceId("CIT_FUND"));

            Intent i = new Intent(this, ServerActivity.class);
            i.putExtra("jsonData", jsonData.toString());
            i.putExtra("url", "https://mobileapp.fund-service.example/newenquiry/statement");

            startActivityForResult(i, Constants.REQ_CODE_ABAKASH_STATEMENT_CURRENT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for any menu item. It clears the task and returns to HomeActivity with a slide
        // transition.
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }
}
