/*
 * Drives the home screen end to end under Robolectric: each test logs in through the splash and
 * login screens, then checks the menu pager, the balance header, refresh, the call and email
 * actions and logout. The balance tests change the stub server's seeded customer data in place
 * before tapping refresh, so `resetServer` runs after every test to keep those edits out of later
 * tests. The helpers find views by id, by visible text or by pager position. They reuse `submit`,
 * `text` and `tiles` from `LoginTest`.
 */
package com.dalbetra.cit.gprs;

import static com.dalbetra.cit.gprs.LoginTest.submit;
import static com.dalbetra.cit.gprs.LoginTest.text;
import static com.dalbetra.cit.gprs.LoginTest.tiles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbetra.cit.Driver;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.constants.GPRSConstants;
import com.dalbetra.cit.gprs.core.AppController;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Resets the stub server after each test, because tests such as the refresh one edit its seed
     * in place.
     */
    @After
    public void resetServer() {
        StubServer.start().reset();
    }

    @Test
    public void twoInsurancesShowBothPagesAndHeaderFollowsPage() {
        // A customer with two insurances gets two menu pages; page 0 holds the CIT fund tiles and
        // page 1 the general ones.
        Activity home = home("bikash", "5678");
        assertEquals(List.of("CIT Full Statement", "CIT Fund Balance", "CIT Fund Statement", "Loan Info", "Loan Mini Statement"), page(home, 0));
        assertEquals(List.of("Mini Statement", "Full Statement", "Recommendation Request", "Feedback", "Change PIN"), page(home, 1));
        assertEquals(List.of("Cit Fund", "CF-700145", "NPR 61250.00"), header(home));
        // The header swaps with the page: the right arrow shows the second insurance and the left
        // arrow brings back the first.
        turn(home, R.id.viewPagerRight);
        assertEquals(List.of("Retirement Fund", "RF-100877", "NPR 73980.20"), header(home));
        turn(home, R.id.viewPagerLeft);
        assertEquals(List.of("Cit Fund", "CF-700145", "NPR 61250.00"), header(home));
    }

    @Test
    public void refreshShowsTheBalanceTheServerNowHolds() {
        Activity home = home("ramesh", "1234");
        // Edits the seed the server answers from, so the refresh below can only show 190000.50 if
        // it really asks the server again.
        insurance("ramesh").addProperty("availableBalance", 190000.5);
        home.findViewById(R.id.imgRefresh).performClick();
        // Refresh is asynchronous, so the test polls until the label changes instead of reading it
        // at once.
        Driver.await(home, () -> text(home, R.id.tvCurrent_blc).equals("NPR 190000.50"));

        // A CIT-fund-only customer gets this year's balance and last year's closing one.
        Activity citHome = home("gita", "4567");
        JsonObject fund = insurance("gita");
        fund.addProperty("availableBalance", 50000);
        fund.add("statements", JsonParser.parseString("[{\"daysAgo\": 0, \"txnType\": \"CR\", \"amount\": 1000}]"));
        citHome.findViewById(R.id.imgRefresh).performClick();
        Driver.await(citHome, () -> text(citHome, R.id.citFundCurrentBalance).equals("NPR 50000.00"));
        // The only statement is a 1000 credit made today, so last year's closing is expected to be
        // 50000 − 1000 = 49000.
        assertEquals("NPR 49000.00", text(citHome, R.id.citFundPreviousBalance));
    }

    @Test
    public void callListsTheBankContactsAndDialsTheFirstNumber() {
        Activity home = home("ramesh", "1234");
        // Makes the device report telephony support before Call is tapped, since the test then
        // expects a dial intent to be started.
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        button(home, R.string.call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is read as title and contact joined by a space, from a fresh adapter view,
            // so the list does not need a layout pass.
            rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + " " + ((TextView) row.findViewById(R.id.tvContact)).getText());
        }
        assertEquals(List.of("Head Office Ph: 01-4200100", "Customer Care Ph: 16600100200", "Loan Desk Ph: 01-4200155"), rows);
        // Taps row 0. The dial intent must carry that row's number, and the dialog must close
        // afterwards.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01-4200100", call.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emailSendsToTheBankAddresses() {
        Activity home = home("ramesh", "1234");
        button(home, R.string.email).performClick();
        // The started intent carries the send intent inside `EXTRA_INTENT`, as a chooser intent
        // does, so the addresses are read from the inner one.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {"support@fund.example", "info@fund.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws IOException {
        Activity home = home("ramesh", "1234");
        // Keeps the token before logout, because logout clears it (checked below) and the direct
        // server call at the end needs the old value.
        String token = AppController.getInstance().getToken();
        home.findViewById(R.id.toolbar_dropdown_menu).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.confirm_logout), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Driver.follow(home) instanceof LoginActivity);
        assertEquals(home.getString(R.string.logout_successful), ShadowToast.getTextOfLatestToast());
        assertNull(AppController.getInstance().getToken());
        // Once the screen is gone, its "Synced ..." label cycle is gone too.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        // `mHandler` and `mUpdate` are private fields of the activity, so they are read by
        // reflection to check that no label refresh is still posted after destroy.
        Handler handler = ReflectionHelpers.getField(home, "mHandler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(home, "mUpdate")));
        // Sends a balance request straight to the server with the old token; a `sessionTimeout` of
        // "Y" shows the server ended the session, not just the app.
        String reply = post(GPRSConstants.BALANCE_URL, "{\"token\": \"" + token + "\", \"insuranceId\": 1}");
        assertEquals("Y", JsonParser.parseString(reply).getAsJsonObject().get("sessionTimeout").getAsString());
    }

    /** Starts the app, follows it to the login screen and logs in. */
    private static Activity home(String user, String pin) {
        // Logging in from a launched splash screen exercises the full start path, including the
        // bank details the splash step loads.
        Activity login = Driver.follow(Driver.launch(SplashScreenActivity.class));
        return Driver.follow(submit(login, user, pin));
    }

    /** The menu tiles of the pager's page at {@code position}, pages lying side by side. */
    private static List<String> page(Activity home, int position) {
        ViewGroup pager = home.findViewById(R.id.menuViewPager);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // Pager children need not be kept in page order, so pages are sorted by their left edge to
        // make index 0 the leftmost page.
        pages.sort(Comparator.comparingInt(View::getLeft));
        return tiles(pages.get(position));
    }

    /** Taps a pager arrow and waits out the short progress dialog that a page change shows. */
    private static void turn(Activity home, int arrow) {
        home.findViewById(arrow).performClick();
        // Waits until the latest dialog is no longer showing, so the header is read only after the
        // page change has finished.
        Driver.await(home, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns insurance name, customer id and current balance, in that order.
     */
    private static List<String> header(Activity home) {
        return List.of(text(home, R.id.insurance_text), text(home, R.id.tvCustomerId), text(home, R.id.tvCurrent_blc));
    }

    /**
     * Finds views by the string's visible text and returns the first match; if nothing shows that
     * text, `get(0)` throws.
     */
    private static View button(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Returns the first insurance of the named seeded customer. The tests edit this object and
     * expect the server's next answer to reflect the change.
     */
    private static JsonObject insurance(String user) {
        for (var customer : StubServer.start().seed().getAsJsonArray("customers")) {
            if (customer.getAsJsonObject().get("userName").getAsString().equals(user)) {
                return customer.getAsJsonObject().getAsJsonArray("insurances").get(0).getAsJsonObject();
            }
        }
        throw new AssertionError("no customer " + user);
    }

    private static String post(String url, String body) throws IOException {
        // Setting `doOutput` makes `HttpURLConnection` send a POST. The body goes out as UTF-8
        // with no content type set.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8; an error status makes `getInputStream` throw
        // `IOException`, which fails the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
