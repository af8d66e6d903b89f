/*
 * Shows the SMS services as an eleven-row list and turns a tap into the matching action. onCreate
 * builds the rows with getList, hands them to a CustomListClassAdapter over the layout's list
 * view, and makes the activity the click listener. onItemClick then switches on the tapped
 * position, so the row order in getList and the case numbers must change together. Eight rows open
 * an InformationRequestPopupActivity with an enquiry flag, one opens the recommend popup, and two
 * start a screen. Pressing back asks for confirmation instead of leaving at once.
 */
package com.dalbetra.cit.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.CustomListClass;
import com.dalbetra.cit.commonUtils.CustomListClassAdapter;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ExitAppDialog;
import com.dalbetra.cit.sms.activity.LoanInquiryListActivity;
import com.dalbetra.cit.sms.activity.RegisterActivity;
import com.dalbetra.cit.sms.activity.main.BaseActionBarActivity;
import com.dalbetra.cit.sms.utils.InformationRequestPopupActivity;
import com.dalbetra.cit.sms.utils.RecommendServiceRequestPopupActivity;

import java.util.ArrayList;

/**
 * SMS mode home: lists the services offered by SMS; tapping a row opens the request popup or the
 * screen for that service.
 */
public class StarterActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * The rows in getList order; the adapter is built over this same list, so a row's index is its
     * position in onItemClick.
     */
    private ArrayList<CustomListClass> mCustomListClass;
    private CustomListClassAdapter mCustomListClassAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_display);

        // android.R.id.list is the id that list_display must give its ListView; if it does not,
        // findViewById returns null and setAdapter throws.
        ListView customListView = (ListView) findViewById(android.R.id.list);
        mCustomListClass = getList();
        mCustomListClassAdapter = new CustomListClassAdapter(this, R.layout.row, mCustomListClass);
        customListView.setAdapter(mCustomListClassAdapter);
        // With the activity as listener, every tap arrives in onItemClick with the row index as
        // position.
        customListView.setOnItemClickListener(this);
    }

    /**
     * Builds the rows in a fixed order: 0 balance, 1 mini statement, 2 banking hour, 3 and 4 CIT
     * fund current and previous balance, 5 and 6 CIT fund current and previous statement, 7 loan
     * balance, 8 loan inquiries, 9 recommend service, 10 registration.
     */
    private ArrayList<CustomListClass> getList() {
        ArrayList<CustomListClass> results = new ArrayList<>();
        results.add(newItem("Balance Inquiry", "View your balance"));
        results.add(newItem("Mini Statement", "View your recent transactions"));
        results.add(newItem("Banking Hour", "View the banking hours"));
        results.add(newItem("CIT Fund Current Balance", "View the current year CIT fund balance"));
        results.add(newItem("CIT Fund Previous Balance", "View the previous year CIT fund balance"));
        results.add(newItem("CIT Fund Current Statement", "View the current year CIT fund statement"));
        results.add(newItem("CIT Fund Previous Statement", "View the previous year CIT fund statement"));
        results.add(newItem("Loan Balance", "View your CIT fund loan balance"));
        results.add(newItem("Loan Inquiry", "View loan account information and statement"));
        results.add(newItem("Recommend Service", "Recommend this service to a friend"));
        results.add(newItem("Registration", "Register for the service"));
        return results;
    }

    /**
     * Builds one row from a title and a description; no other field of the row is set.
     */
    private CustomListClass newItem(String title, String descriptions) {
        CustomListClass mCustomListClass = new CustomListClass();
        mCustomListClass.setTitle(title);
        mCustomListClass.setDescriptions(descriptions);
        return mCustomListClass;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the order built in getList; the flags are the ones KeywordFinder knows.
        switch (position) {
            // With eleven rows the position runs from 0 to 10; a position outside that range
            // matches no case and the tap does nothing.
            case 0:
                AppLogger.showLog("++ Balance Inquiry Selected ++");
                new InformationRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, getString(R.string.enquiry_flag_balance_enquiry), false, false);
                break;
            case 1:
                AppLogger.showLog("++ Mini Statement Selected ++");
                new InformationRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, getString(R.string.enquiry_flag_mini_statement), false, false);
                break;
            case 2:
                AppLogger.showLog("++ Banking Hour Selected ++");
                // Only the banking hour row passes true as the first flag; the popup decides what
                // that flag changes.
                new InformationRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, getString(R.string.enquiry_flag_banking_hour), true, false);
                break;
            case 3:
                // Rows 3 to 7 pass fixed flag strings instead of resources: CRBAL and PRBAL for
                // the current and previous balance, CLT and PLT for the current and previous
                // statement, and RLB for the loan balance.
                new InformationRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, "CRBAL", false, false);
                break;
            case 4:
                new InformationRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, "PRBAL", false, false);
                break;
            case 5:
                new InformationRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, "CLT", false, false);
                break;
            case 6:
                new InformationRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, "PLT", false, false);
                break;
            case 7:
                new InformationRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, "RLB", false, false);
                break;
            case 8:
                // Opens a screen through BaseActionBarActivity's startActivity(Class) instead of a
                // popup; registration below works the same way.
                startActivity(LoanInquiryListActivity.class);
                break;
            case 9:
                // The recommend row uses its own popup and starts it with the default keyword
                // string.
                new RecommendServiceRequestPopupActivity().promptInformationRequestPopup(StarterActivity.this, getString(R.string.keyword_recommendService_default));
                break;
            case 10:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // ExitAppDialog asks the user to confirm before the app exits, so back does not simply
        // finish this screen.
        new ExitAppDialog().exitWithConfirmation(this);
    }
}
