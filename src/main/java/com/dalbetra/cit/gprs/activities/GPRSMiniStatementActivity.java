/*
 * Requests and displays the mini statement for the feature code passed in the launching intent,
 * using one of two layouts. When Utility.hasNarc() is true the statement goes into a plain
 * ListView; otherwise it goes into a tabbed ViewPager whose adapter is only told to refresh.
 * onCreate sends the request through ServerActivity, and onActivityResult parses the reply,
 * picking the JSON list key by insurance kind. processMiniStatement then stores the parsed list on
 * AppController before updating the view. The layout, the request endpoint and the display path
 * all depend on hasNarc() giving the same answer for the whole life of the activity.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ListView;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.Menu.MenuConstants;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.adapter.NlkStatementAdapter;
import com.dalbetra.cit.gprs.adapter.StatementPagerAdapter;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.MiniStatement;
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

public class GPRSMiniStatementActivity extends BaseLockedActivity {

    ListView activityList;
    /**
     * Created afresh for each reply, and only in the hasNarc() case.
     */
    private NlkStatementAdapter nlkStatementAdapter;
    private ViewPager pager;
    private StatementPagerAdapter stAdapter;
    ArrayList<MiniStatement> statements = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Only the layout used when hasNarc() is false has a pager, so pager and stAdapter are
        // created only in that branch and stay null otherwise.
        if (Utility.hasNarc()) {
            setContentView(R.layout.nlk_mini_statement);
        }else {
            setContentView(R.layout.gprs_mini_statement);
            pager = (ViewPager) findViewById(R.id.pager);
            stAdapter = new StatementPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(stAdapter);
            MaterialTabs tabs = ((MaterialTabs) findViewById(R.id.tabs));
            if (tabs != null)
                tabs.setViewPager(pager);
            pager.setAdapter(stAdapter);
        }
        // The inherited featureCode is taken from the tag extra. It must be set before
        // requestMiniStatements, which sends it as the sub-feature code, and it is also used to
        // look up the title. Without extras it keeps its earlier value.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            featureCode = b.getString("tag");
        }
        requestMiniStatements();
        String currentTitle = MenuConstants.getTitle(featureCode);
        // A title extra overrides the title looked up for the feature code.
        String newTitle = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : currentTitle;
        getSupportActionBar().setTitle(newTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.REQ_CODE_MINI_STATEMENT) {
            // The three branches differ only in the key of the statement list: nlkStatementList,
            // policeStatementList or customerStatementList. A success reply without that key shows
            // nothing, a failed reply shows the server's message, and unreadable JSON shows a
            // generic error.
            if (Utility.hasNarc()) {
                try {
                    JSONObject jsonData = new JSONObject(data.getStringExtra("response"));
                    if (jsonData.getBoolean("success")) {
                        if (jsonData.has("nlkStatementList")) {
                            processMiniStatement(jsonData.getJSONArray("nlkStatementList").toString());
                        }
                    } else {
                        ToastUtil.showError(GPRSMiniStatementActivity.this, jsonData.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showError(GPRSMiniStatementActivity.this, getString(R.string.error_unable_to_process));
                }

            } else if (Utility.hasApfPolice()) {
                try {
                    JSONObject jsonData = new JSONObject(data.getStringExtra("response"));
                    if (jsonData.getBoolean("success")) {
                        if (jsonData.has("policeStatementList")) {
                            processMiniStatement(jsonData.getJSONArray("policeStatementList").toString());
                        }
                    } else {
                        ToastUtil.showError(GPRSMiniStatementActivity.this, jsonData.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showError(GPRSMiniStatementActivity.this, getString(R.string.error_unable_to_process));
                }
            } else {
                try {
                    JSONObject jsonData = new JSONObject(data.getStringExtra("response"));
                    if (jsonData.getBoolean("success")) {
                        if (jsonData.has("customerStatementList")) {
                            processMiniStatement(jsonData.getJSONArray("customerStatementList").toString());
                        }
                    } else {
                        ToastUtil.showError(GPRSMiniStatementActivity.this, jsonData.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showError(GPRSMiniStatementActivity.this, getString(R.string.error_unable_to_process));
                }
            }

        }
    }


    /**
     * Parses the JSON array into MiniStatement objects and saves them on AppController. In the
     * hasNarc() case a new NlkStatementAdapter is given the list and set on nlkMiniList if that
     * view is in the layout. Otherwise the pager adapter is refreshed, which relies on stAdapter
     * having been built in onCreate.
     */
    private void processMiniStatement(String response) {
        Gson gson = new Gson();
        ArrayList<MiniStatement> miniStatements = gson.fromJson(response, new TypeToken<List<MiniStatement>>() {
        }.getType());
        AppController.getInstance().setMiniStatements(miniStatements);
        if (Utility.hasNarc()) {
            nlkStatementAdapter = new NlkStatementAdapter(GPRSMiniStatementActivity.this, miniStatements);
            ListView list = (ListView) findViewById(R.id.nlkMiniList);
            if (list != null) {
                list.setAdapter(nlkStatementAdapter);
            }
        } else {
            stAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both branches send the feature code and the insurance id of the current insurance group;
     * only the endpoint differs. The nlk statement endpoint is used when hasNarc() is true and the
     * general statement endpoint otherwise, and both reply under REQ_CODE_MINI_STATEMENT. A
     * JSONException is only printed, so no request starts.
     */
    private void requestMiniStatements() {
        JSONObject jsonObject = new JSONObject();
        if (Utility.hasNarc()) {
            try {
                jsonObject.put("subFeatureCode", featureCode);
                jsonObject.put("insuranceId", Utility.getInsuranceId(Utility.getInsuranceGroup()));
                Intent statementIntent = new Intent(GPRSMiniStatementActivity.this, ServerActivity.class);
                statementIntent.putExtra("jsonData", jsonObject.toString());
                statementIntent.putExtra("url", "https://mobileapp.insurer.example/newenquiry/nlkStatement");
                startActivityForResult(statementIntent, Constants.REQ_CODE_MINI_STATEMENT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                jsonObject.put("subFeatureCode", featureCode);
                jsonObject.put("insuranceId", Utility.getInsuranceId(Utility.getInsuranceGroup()));
                AppLogger.showDebugLog("INSURANCE ID IS::::"+ Utility.getInsuranceId(Utility.getInsuranceGroup()));

                Intent statementIntent = new Intent(GPRSMiniStatementActivity.this, ServerActivity.class);
                statementIntent.putExtra("jsonData", jsonObject.toString());
                statementIntent.putExtra("url", "https://mobileapp.insurer.example/newenquiry/statement");
                startActivityForResult(statementIntent, Constants.REQ_CODE_MINI_STATEMENT);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, clears the task and opens HomeActivity.
        Intent home = new Intent();
        home.setClass(GPRSMiniStatementActivity.this, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }

}
