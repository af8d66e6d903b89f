/*
 * Shows a fixed list of three loan enquiries and, when a row is tapped, opens an
 * information-request popup tagged with that row's enquiry flag. onCreate builds the rows with
 * getList and gives them to a CustomListClassAdapter. onItemClick maps the tapped position back to
 * a flag, so the row order in getList and the case order in onItemClick must stay in step.
 */
package com.dalbetra.cit.sms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.CustomListClass;
import com.dalbetra.cit.commonUtils.CustomListClassAdapter;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.sms.StarterActivity;
import com.dalbetra.cit.sms.activity.main.BaseActionBarActivity;
import com.dalbetra.cit.sms.utils.InformationRequestPopupActivity;

import java.util.ArrayList;

public class LoanInquiryListActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Row data behind the adapter; it is filled once in onCreate and not changed afterwards.
     */
    private ArrayList<CustomListClass> mCustomListClass;
    private CustomListClassAdapter mCustomListClassAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_display);

        // The layout must hold a ListView with the framework id android.R.id.list; otherwise
        // findViewById returns null and the next call throws.
        ListView customListView = (ListView) findViewById(android.R.id.list);
        mCustomListClass = getList();
        mCustomListClassAdapter = new CustomListClassAdapter(this, R.layout.row, mCustomListClass);
        customListView.setAdapter(mCustomListClassAdapter);
        customListView.setOnItemClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Builds the rows in display order: 0 account info, 1 account info with balance, 2 loan
     * statement. onItemClick depends on this order.
     */
    private ArrayList<CustomListClass> getList() {
        ArrayList<CustomListClass> results = new ArrayList<>();
        CustomListClass mCustomListClass = new CustomListClass();
        mCustomListClass.setTitle("Account Info");
        mCustomListClass.setDescriptions("View loan account information");
        results.add(mCustomListClass);

        mCustomListClass = new CustomListClass();
        mCustomListClass.setTitle("Account Info with Balance");
        mCustomListClass.setDescriptions("View loan account information with balance");
        results.add(mCustomListClass);

        mCustomListClass = new CustomListClass();
        mCustomListClass.setTitle("Loan Statement");
        mCustomListClass.setDescriptions("View loan account statement");
        results.add(mCustomListClass);

        return results;
    }

    /**
     * Turns the row position into an enquiry flag resource and shows the popup with both boolean
     * options false; any position other than 0 to 2 does nothing. For example, tapping the second
     * row gives position 1 and passes enquiry_flag_loan_info_with_balance.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                AppLogger.showLog("++ Loan Info Selected ++");
                new InformationRequestPopupActivity().promptInformationRequestPopup(LoanInquiryListActivity.this, getString(R.string.enquiry_flag_loan_info), false, false);
                break;
            case 1:
                AppLogger.showLog("++ Loan info with Balance Selected ++");
                new InformationRequestPopupActivity().promptInformationRequestPopup(LoanInquiryListActivity.this, getString(R.string.enquiry_flag_loan_info_with_balance), false, false);
                break;
            case 2:
                AppLogger.showLog("++ Loan Statement Selected ++");
                new InformationRequestPopupActivity().promptInformationRequestPopup(LoanInquiryListActivity.this, getString(R.string.enquiry_flag_loan_statement), false, false);
                break;
        }
    }

    /**
     * Handles every options item, not only up, by restarting StarterActivity. NEW_TASK with
     * CLEAR_TASK empties the task first, so only the starter screen remains; the superclass result
     * is returned unchanged.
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
