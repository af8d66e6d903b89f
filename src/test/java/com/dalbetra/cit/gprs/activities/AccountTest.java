/*
 * Opens the CIT fund balance, CIT fund statement, loan info and loan mini statement screens
 * through the home menu and compares what they show with fixed values or with the stub server's
 * own answer. `ask` sends the same enquiry directly, using the token of the customer who is logged
 * in. Screen, tab and column reading comes from `StatementTest`.
 */
package com.dalbetra.cit.gprs.activities;

import static com.dalbetra.cit.gprs.activities.StatementTest.column;
import static com.dalbetra.cit.gprs.activities.StatementTest.openTile;
import static com.dalbetra.cit.gprs.activities.StatementTest.page;
import static com.dalbetra.cit.gprs.activities.StatementTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetra.cit.Driver;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.util.FormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void citFundBalanceShowsCurrentAndPreviousYearAsServerComputes() throws Exception {
        Activity screen = openTile("gita", "4567", "CIT Fund Balance");
        Driver.settle(screen);
        JSONObject current = ask("balance", "GABC").getJSONObject("balanceDetail");
        JSONObject previous = ask("balance", "GABP").getJSONObject("balanceDetail");
        // The current-year total is computed here as deposit plus opening balance, then formatted
        // the same way the screen formats it.
        double currentBalance = current.getDouble("currentYearDeposit") + current.getDouble("openingBalance");
        assertEquals("Rs. 254300.00", text(screen, R.id.abakashCurrentYearAvailableBalance));
        assertEquals("Rs. " + current.getString("interestBalance"), text(screen, R.id.abakashCurrentYearInterestBalance));
        assertEquals("Rs. " + FormatUtils.formatAmount(currentBalance + ""), text(screen, R.id.abakashCurrentYearBalance));
        assertEquals("Rs. " + previous.getString("availableBalance"), text(screen, R.id.abakashPreviousYearAvailableBalance));
        assertEquals("Rs. " + previous.getString("interestBalance"), text(screen, R.id.abakashPreviousYearInterestBalance));
        // The previous year's "balance" row is expected to show that year's `currentYearDeposit`
        // field.
        assertEquals("Rs. " + previous.getString("currentYearDeposit"), text(screen, R.id.abakashPreviousYearBalance));
    }

    @Test
    public void citFundStatementShowsCurrentYearRows() throws Exception {
        Activity screen = openTile("gita", "4567", "CIT Fund Statement");
        Driver.settle(screen);
        JSONArray rows = ask("statement", "GASC").getJSONArray("abakashStatementList");
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            dates.add(rows.getJSONObject(i).getString("valueDate"));
        }
        // Only one tab, "Current Year", is expected.
        assertEquals("Current Year", texts((ViewGroup) screen.findViewById(R.id.tabs)));
        // Guards against both sides being empty, which would make the comparison below pass with
        // no rows.
        assertTrue(dates.size() > 0);
        // The list's value dates are compared with the server's rows, in order, as one
        // space-joined string.
        assertEquals(String.join(" ", dates), column(page(screen), R.id.tvValueDate));
    }

    @Test
    public void loanInfoListsLoanAccountsAndSendsOthersHome() {
        Activity screen = openTile("gita", "4567", "Loan Info");
        Driver.settle(screen);
        ListView list = (ListView) screen.findViewById(R.id.loanInfoList);
        // Two loan accounts are listed in this order, each with its ledger balance and total due.
        assertEquals("LN-0701-000123 LN-0702-000456", column(list, R.id.accountNumber));
        assertEquals("Rs. 85000.00 Rs. 60000.00", column(list, R.id.ledgerBal));
        assertEquals("Rs. 6240.50 Rs. 4410.00", column(list, R.id.totalDueAmt));

        Activity none = openTile("bikash", "5678", "Loan Info");
        // A customer with no loans is sent back to home with a toast instead of an empty list.
        assertTrue(Driver.follow(none) instanceof HomeActivity);
        assertEquals("No loan accounts found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loanMiniStatementTabsShowPickedAccountWithTotals() {
        Activity screen = openTile("gita", "4567", "Loan Mini Statement");
        Spinner accounts = (Spinner) screen.findViewById(R.id.accountNumberSpinner);
        // Position 1 holds LN-0701-000123; position 0, used below, is the account with the 60000
        // outstanding.
        assertEquals("LN-0701-000123", accounts.getItemAtPosition(1));
        accounts.setSelection(1);
        screen.findViewById(R.id.loanMiniStatementSubmit).performClick();
        Driver.settle(screen);
        // Footer for LN-0701-000123: 85000.00 outstanding + 1240.50 interest = 86240.50
        // receivable, with no excess.
        assertEquals("85000.00 1240.50 86240.50 0.00", totals(page(screen)));
        // The last adapter item is the totals footer, so one is subtracted to count statement
        // rows.
        assertEquals(10, page(screen).getAdapter().getCount() - 1); // rows above the totals footer

        // Moves the clock two seconds so the second Submit is not within two seconds of the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        accounts.setSelection(0);
        screen.findViewById(R.id.loanMiniStatementSubmit).performClick();
        Driver.settle(screen);
        // Second account: 60000.00 + 410.00 = 60410.00 receivable.
        assertEquals("60000.00 410.00 60410.00 0.00", totals(page(screen)));
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabs);
        tabs.getChildAt(1).performClick();
        // The second tab of the same account lists 5 rows above the footer.
        assertEquals(5, page(screen).getAdapter().getCount() - 1);
        tabs.getChildAt(2).performClick();
        // The third tab holds a single row, a principal debit of 80000.00.
        assertEquals("Prin Dr. 80000.00", column(page(screen), R.id.tvDebit));
    }

    /** The footer under the list: outstanding, interest receivable, total receivable, excess. */
    private static String totals(ListView list) {
        // Builds the last adapter item, the footer, and reads its texts in layout order.
        return texts((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stub server's own answer to a CIT fund enquiry of the customer logged in. */
    private static JSONObject ask(String enquiry, String code) throws Exception {
        // The enquiry body carries the logged-in token, the sub-feature code and insurance id 7.
        JSONObject body = new JSONObject().put("token", AppController.getInstance().getToken())
                .put("subFeatureCode", code).put("insuranceId", 7);
        HttpRequest request = HttpRequest.newBuilder(URI.create("https://mobileapp.fund-service.example/newenquiry/" + enquiry))
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        // Posts the body as a string and parses the reply as a JSON object; a reply that is not
        // JSON throws.
        return new JSONObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }
}
