/*
 * Robolectric tests that log in through the login screen, open a statement tile from the home
 * screen and check what the statement lists show for several seeded users. Each test starts with
 * openTile, which types a username and PIN, taps login and then taps the tile whose label matches
 * exactly. Full statements then go through search, which converts dates counted back from today
 * into Nepali year, month and day and picks them in the spinners. After Driver.settle, the
 * assertions read rows through page for pager tabs, or through column and texts, which join the
 * texts of rows or child views with single spaces. Every date range is measured from
 * LocalDate.now(), so the rows a search covers move with the clock.
 */
package com.dalbetra.cit.gprs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetra.cit.Driver;
import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.NepaliDateConverter;
import com.dalbetra.cit.gprs.LoginActivity;
import com.dalbetra.cit.gprs.model.MiniStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RobolectricTestRunner runs each test on the JVM with Android classes backed by Robolectric
 * shadows, which is what lets ShadowToast and shadowOf read toasts and started activities below.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    @Test
    public void miniStatementTabsSplitRowsByKindForEachGroupAndNarcGetsPlainList() {
        Activity ms = openTile("ramesh", "1234", "Mini Statement");
        Driver.settle(ms);
        ViewGroup tabs = (ViewGroup) ms.findViewById(R.id.tabs);
        // The tab strip's children are TextViews read left to right, so child 0 is All, 1 is
        // Credit and 2 is Debit; the All tab starts with 10 rows.
        assertEquals("All Credit Debit", texts(tabs));
        assertEquals(10, page(ms).getCount());
        // Scrolling hands each row the view of an earlier one; every row still shows its narration.
        ListView all = page(ms);
        // row carries over between iterations and is passed back as convertView, so each getView
        // may reuse the previous row's views; joining every visible narration field means a field
        // left visible from an earlier row would add extra text and fail the equality.
        View row = null;
        for (int i = 0; i < all.getCount(); i++) {
            row = all.getAdapter().getView(i, row, all);
            String shown = "";
            for (int id : new int[]{R.id.tvNarrationEn, R.id.tvNarrationNp}) {
                TextView narration = (TextView) row.findViewById(id);
                shown += narration.getVisibility() == View.VISIBLE ? narration.getText() : "";
            }
            // The visible narration text, whether English, Nepali or both, must equal the row's
            // MiniStatement description.
            assertEquals(((MiniStatement) all.getAdapter().getItem(i)).getDesc(), shown);
        }
        tabs.getChildAt(1).performClick();
        // Credit holds 8 rows and Debit 2, as its intDueAmt column yields two values, 1500.00 and
        // 20000.00.
        assertEquals(8, page(ms).getCount());
        tabs.getChildAt(2).performClick();
        assertEquals("1500.00 20000.00", column(page(ms), R.id.intDueAmt));

        // hari's screen also has the tabbed pager, with 8 rows on its current page.
        Activity police = openTile("hari", "3456", "Mini Statement");
        Driver.settle(police);
        assertEquals(8, page(police).getCount());

        Activity narc = openTile("sita", "2345", "Mini Statement");
        Driver.settle(narc);
        // sita's screen has no pager; its rows sit in a plain ListView, nlkMiniList, which column
        // reads directly.
        ListView list = (ListView) narc.findViewById(R.id.nlkMiniList);
        // nCopies builds the expected text for 10 rows that all show the same balance: "Rs.
        // 1200.00" repeated, separated by single spaces.
        assertEquals(String.join(" ", Collections.nCopies(10, "Rs. 1200.00")), column(list, R.id.tvBalance));
    }

    @Test
    public void fullStatementListsRowsBetweenDatesWithClosingBalanceForEachGroup() {
        Activity fs = openTile("ramesh", "1234", "Full Statement");
        // From 300 to 30 days ago, a 270-day range inside the 365-day limit tested below.
        search(fs, 300, 30);
        Driver.settle(fs);
        ListView list = (ListView) fs.findViewById(R.id.activityList);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The closing balance text groups digits in lakhs, as in 1,74,950.75.
        assertEquals("Closing Balance : Rs. 1,74,950.75", ((TextView) fs.findViewById(R.id.closing_balance_text)).getText().toString());
        // getWrappedAdapter counts only data rows, so the first page shows 10 results.
        assertEquals(10, rows.getWrappedAdapter().getCount());
        // The last adapter position lies past the data rows and is taken as the load-more footer;
        // tapping it grows the list from 10 to 12 rows.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        assertEquals(12, rows.getWrappedAdapter().getCount());
        // A later search offers load more again for its own rows.
        search(fs, 340, 0);
        Driver.settle(fs);
        // The adapter is fetched again because the new search may have set a different one on the
        // list.
        rows = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(10, rows.getWrappedAdapter().getCount());
        rows.getView(rows.getCount() - 1, null, list).performClick();
        assertEquals(15, rows.getWrappedAdapter().getCount());

        Activity police = openTile("hari", "3456", "Full Statement");
        // hari's 200-day search gets its own closing balance, and in its intDueAmt column the
        // fifth row shows - instead of an amount.
        search(police, 200, 0);
        Driver.settle(police);
        assertEquals("Closing Balance : Rs. 96,320.00", ((TextView) police.findViewById(R.id.closing_balance_text)).getText().toString());
        assertEquals("3000.00 2150.60 3000.00 3000.00 - 5000.00 3000.00 3000.00 3000.00",
                column((ListView) police.findViewById(R.id.activityList), R.id.intDueAmt));
    }

    @Test
    public void fullStatementRangeErrorsSendNothingAndNarcGetsFiscalYears() {
        Activity fs = openTile("ramesh", "1234", "Full Statement");
        // 400 days exceeds the 365-day limit, so the search only shows a toast.
        search(fs, 400, 0);
        assertEquals("Date difference should not be more than 365 days.", ShadowToast.getTextOfLatestToast());
        // From 10 days ago to 20 days ago puts the start after the end.
        search(fs, 10, 20);
        assertEquals("Start date shouldn't be greater than end date.", ShadowToast.getTextOfLatestToast());
        // Neither rejected search started another activity.
        assertNull(shadowOf(fs).peekNextStartedActivity());

        Activity narc = openTile("sita", "2345", "Full Statement");
        // sita's Full Statement asks for fiscal years through two spinners instead of day pickers.
        Spinner from = (Spinner) narc.findViewById(R.id.spinnerFiscalStart);
        // Years are listed newest first, so the start year at position 2 is one year older than
        // the end year at position 1.
        from.setSelection(2);
        ((Spinner) narc.findViewById(R.id.spinnerFiscalEnd)).setSelection(1);
        narc.findViewById(R.id.buttonSearch).performClick();
        Driver.settle(narc);
        // Years run newest first; the seed's deposits reach back into both picked fiscal years.
        int year = Integer.parseInt((String) from.getSelectedItem());
        // With start year Y, the list must show fiscal years Y and Y+1; %02d keeps two digits, so
        // a start of 2099 would give "2099/00 2100/01".
        assertEquals(String.format("%d/%02d %d/%02d", year, (year + 1) % 100, year + 1, (year + 2) % 100),
                column((ListView) narc.findViewById(R.id.activityList), R.id.tvFiscalYr));
    }

    @Test
    public void citFullStatementListsRowsWithTotalsInFooter() {
        Activity cit = openTile("gita", "4567", "CIT Full Statement");
        // From 360 to 30 days ago, a 330-day range.
        search(cit, 360, 30);
        Driver.settle(cit);
        ListView list = (ListView) cit.findViewById(R.id.activityList);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(10, rows.getWrappedAdapter().getCount());
        // As in the full statement, tapping the last position loads 2 more rows, from 10 to 12.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        assertEquals(12, rows.getWrappedAdapter().getCount());
        // With all 12 rows loaded, the view right after them, at headers + 12, is the totals
        // footer; its child TextViews hold three totals.
        View note = rows.getView(rows.getHeadersCount() + 12, null, list);
        assertEquals("248300.00 5400.25 71400.25", texts((ViewGroup) note));
    }

    /** Picks the Nepali dates that many days before today and taps Search. */
    static void search(Activity activity, int fromDaysAgo, int toDaysAgo) {
        // A fromDaysAgo larger than toDaysAgo gives a start before the end; the error test passes
        // 10 and 20 to reverse them.
        pick(activity, fromDaysAgo, R.id.fromYear, R.id.fromMonth, R.id.fromDay);
        pick(activity, toDaysAgo, R.id.toYear, R.id.toMonth, R.id.toDay);
        activity.findViewById(R.id.buttonSearch).performClick();
    }

    @SuppressWarnings("unchecked")
    private static void pick(Activity activity, int daysAgo, int year, int month, int day) {
        // Dates are counted back from the current date, so the Nepali values picked change from
        // day to day.
        LocalDate date = LocalDate.now().minusDays(daysAgo);
        // convertDate's result is split on '-' into year, month and day strings, bs[0] to bs[2].
        String[] bs = new NepaliDateConverter().convertDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), 2).split("-");
        Spinner years = (Spinner) activity.findViewById(year);
        // The year spinner is matched by text through its ArrayAdapter; the month and day spinners
        // below are selected by the position equal to their number, so a month string of "03"
        // picks position 3.
        years.setSelection(((ArrayAdapter<String>) years.getAdapter()).getPosition(bs[0]));
        ((Spinner) activity.findViewById(month)).setSelection(Integer.parseInt(bs[1]));
        ((Spinner) activity.findViewById(day)).setSelection(Integer.parseInt(bs[2]));
    }

    /** The list on the pager's current page. */
    static ListView page(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Asks the pager's adapter for the fragment of the current page and returns that
        // ListFragment's list.
        return ((ListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getListView();
    }

    /** The texts of view {@code id} in each data row of the list, space-separated. */
    static String column(ListView list, int id) {
        // Unwrapping a HeaderViewListAdapter leaves header and footer views out, so only data rows
        // are read.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with a null convertView; a row without view id gives null from
            // findViewById and a NullPointerException here.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        // An empty list gives the empty string.
        return String.join(" ", texts);
    }

    /** The texts of the group's children (tabs, footer lines), space-separated. */
    static String texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child must be a TextView, or the cast throws ClassCastException.
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return String.join(" ", texts);
    }

    /** Logs in through the login screen and taps the home tile titled {@code title}. */
    static Activity openTile(String user, String pin, String title) {
        // Each call starts from a new login screen.
        LoginActivity login = Driver.launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.etUsername)).setText(user);
        ((TextView) login.findViewById(R.id.etPin)).setText(pin);
        login.findViewById(R.id.btnLogin).performClick();
        Activity home = Driver.follow(login);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains title, ignoring case, so "Full
        // Statement" also finds "CIT Full Statement"; the equals check keeps only the exact label.
        home.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // The tap goes to the label's parent, the tile, rather than to the TextView.
            if (((TextView) view).getText().toString().equals(title)) {
                ((View) view.getParent()).performClick();
            }
        }
        return Driver.follow(home);
    }
}
