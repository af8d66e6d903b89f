/*
 * Fills in and submits the change-PIN, feedback, recommendation and registration forms under
 * Robolectric. The success tests check the toast and the request the stub server logged, found
 * through `lastRequest`. The invalid-input tests check that an error is shown and nothing is
 * started. A fake contacts provider stands in for the device contacts in the recommendation flow.
 * `click` moves the clock two seconds before each tap so repeated taps on one button are not
 * dropped, and the server is reset after each test because a PIN change persists there.
 */
package com.dalbetra.cit.gprs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetra.cit.Driver;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.LoginActivity;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.util.MyContactPicker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FormTest {

    /**
     * Resets the stub server after each test, because a changed PIN or a logged request would
     * otherwise reach later tests.
     */
    @After
    public void reset() {
        StubServer.start().reset();
    }

    @Test
    public void changePinLogsOutAndNewPinLogsIn() {
        Activity pin = open(login("ramesh", "1234"), "Change PIN");
        type(pin, R.id.etOldPassword, "1234");
        type(pin, R.id.etNewPassword, "4321");
        type(pin, R.id.etConfirmPassword, "4321");
        pin.findViewById(R.id.btnConfirm).performClick();
        // A successful PIN change ends the session, so the screen is expected to lead back to
        // login.
        assertTrue(Driver.follow(pin) instanceof LoginActivity);
        assertEquals("PIN changed successfully. Please log in again.", ShadowToast.getTextOfLatestToast());
        // Logging in with the new PIN proves the server stored it.
        assertTrue(login("ramesh", "4321") instanceof HomeActivity);
    }

    @Test
    public void feedbackReachesServerAndFieldClears() {
        Activity feedback = open(login("ramesh", "1234"), "Feedback");
        type(feedback, R.id.etFeedback, "Please open on Saturdays.");
        feedback.findViewById(R.id.btnSend).performClick();
        Driver.settle(feedback);
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(feedback, R.id.etFeedback));
        // The server log must hold the exact text typed, not only a success toast.
        assertEquals("Please open on Saturdays.", lastRequest("complaint").get("complaintMessage").getAsString());
    }

    @Test
    public void recommendationOfPickedContactReachesServer() {
        // Registers the fake provider under the contacts authority so the picker's contact and
        // phone queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity recommend = open(login("ramesh", "1234"), "Recommendation Request");
        find(recommend, recommend.getString(R.string.pick_contact)).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(recommend).getNextStartedActivityForResult();
        // Robolectric does not start activities by itself, so the test starts the picker from the
        // captured intent and then answers its pick request by hand.
        MyContactPicker picker = (MyContactPicker) Driver.start(pick.intent);
        ShadowActivity.IntentForResult contacts = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, contacts.intent.getAction());
        // Answers the picker's `ACTION_PICK` with contact 7's URI, which the fake provider
        // resolves to two numbers.
        shadowOf(picker).receiveResult(contacts.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Passes the picker's result code and data back to the recommendation screen, as the
        // system would.
        shadowOf(recommend).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Of the landline and "+977-984-1234567", only the mobile is expected, without country
        // code or dashes.
        assertEquals("9841234567", text(recommend, R.id.etMobileNo));

        find(recommend, recommend.getString(R.string.submit)).performClick();
        Driver.settle(recommend);
        assertEquals("Recommendation sent to 9841234567.", ShadowToast.getTextOfLatestToast());
        // The recommendation request sent to the server is tagged with the logged-in user's name.
        assertEquals("ramesh", lastRequest("recommendation").get("userName").getAsString());
    }

    @Test
    public void invalidFormsShowTheirErrorsAndSendNothing() {
        HomeActivity home = login("ramesh", "1234");
        Activity pin = open(home, "Change PIN");
        type(pin, R.id.etOldPassword, "1234");
        type(pin, R.id.etNewPassword, "4321");
        type(pin, R.id.etConfirmPassword, "4322");
        click(pin, R.id.btnConfirm);
        assertEquals("New pin and Confirm pin doesn't match.", ShadowToast.getTextOfLatestToast());
        // With a three-digit confirm PIN the length message is expected, even though the two PINs
        // also differ.
        type(pin, R.id.etConfirmPassword, "432");
        click(pin, R.id.btnConfirm);
        assertEquals(pin.getString(R.string.alert_problem_min_password_length_required), ShadowToast.getTextOfLatestToast());
        // No activity was started for a result, so the invalid change-PIN form led nowhere.
        assertNull(shadowOf(pin).peekNextStartedActivityForResult());

        Activity feedback = open(home, "Feedback");
        click(feedback, R.id.btnSend);
        assertEquals("Required", error(feedback, R.id.etFeedback));
        assertNull(shadowOf(feedback).peekNextStartedActivityForResult());

        Activity recommend = open(home, "Recommendation Request");
        // This number is expected to fail the mobile check, while 9841234567 and 9851234567 pass
        // elsewhere.
        type(recommend, R.id.etMobileNo, "9831234567");
        find(recommend, recommend.getString(R.string.submit)).performClick();
        assertEquals("Invalid Mobile No.", error(recommend, R.id.etMobileNo));
        assertNull(shadowOf(recommend).peekNextStartedActivityForResult());
    }

    @Test
    public void registerChecksFieldsThenSendsThePickedSchemes() {
        // No schemes kept (the list was set to null): the screen fetches them.
        AppController.getInstance().setInsuranceDetailList(null);
        LoginActivity login = Driver.launch(LoginActivity.class);
        login.findViewById(R.id.tvRegister).performClick();
        GPRSRegisterActivity register = (GPRSRegisterActivity) Driver.follow(login);
        Spinner schemes = (Spinner) register.findViewById(R.id.insuranceGroupSpinner);
        // The spinner's adapter is set only after that fetch, so the test waits for it.
        Driver.await(register, () -> schemes.getAdapter() != null);
        assertEquals(4, schemes.getAdapter().getCount());
        assertEquals("उपदान कोष", schemes.getAdapter().getItem(2));

        // Each tap is expected to show only the first missing item, in this order: name, mobile,
        // office, scheme, group id, then CIT fund id.
        click(register, R.id.btnSend);
        assertEquals("Required", error(register, R.id.clientName));
        type(register, R.id.clientName, "Maya Shrestha");
        click(register, R.id.btnSend);
        assertEquals("Required", error(register, R.id.mobileNumber));
        type(register, R.id.mobileNumber, "9851234567");
        click(register, R.id.btnSend);
        assertEquals("Required", error(register, R.id.officeName));
        type(register, R.id.officeName, "Ministry of Health");
        click(register, R.id.btnSend);
        assertEquals("Please select a scheme", ShadowToast.getTextOfLatestToast());
        schemes.setSelection(2);
        ((CheckBox) register.findViewById(R.id.citFund)).setChecked(true);
        click(register, R.id.btnSend);
        assertEquals("Required", error(register, R.id.insuranceGroupId));
        type(register, R.id.insuranceGroupId, "GF-1021");
        click(register, R.id.btnSend);
        assertEquals("Required", error(register, R.id.citFundId));
        assertNull(shadowOf(register).peekNextStartedActivityForResult());

        type(register, R.id.citFundId, "CIT-77");
        click(register, R.id.btnSend);
        Driver.settle(register);
        assertEquals("Registration request received. We will contact you at 9851234567.", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // The picked scheme is sent first and the CIT fund second, each with the id typed for it.
        JsonArray sent = lastRequest("registration").getAsJsonArray("schemeList");
        assertEquals("Gratuity Fund", sent.get(0).getAsJsonObject().get("schemeName").getAsString());
        assertEquals("GF-1021", sent.get(0).getAsJsonObject().get("schemeNlkId").getAsString());
        assertEquals("Cit Fund", sent.get(1).getAsJsonObject().get("schemeName").getAsString());
        assertEquals("CIT-77", sent.get(1).getAsJsonObject().get("schemeNlkId").getAsString());
    }

    /** The device's contacts: contact 7 with a landline and a mobile number written with its country code. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A contact URI returns one row whose id is the URI's last segment, marked as having a
            // phone number.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contact.addRow(new Object[]{uri.getLastPathSegment(), "1"});
                return contact;
            }
            // Any other query is taken as a phone lookup; only contact id 7, passed as the first
            // selection argument, has numbers.
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if ("7".equals(args[0])) {
                phones.addRow(new Object[]{"01-4200100"});
                phones.addRow(new Object[]{"+977-984-1234567"});
            }
            return phones;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the write methods below change
            // nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Scans every request the server logged and keeps the last one of the given type; returns null
     * if there is none.
     */
    private static JsonObject lastRequest(String type) {
        JsonObject last = null;
        for (var request : StubServer.start().seed().getAsJsonArray("requests")) {
            if (type.equals(request.getAsJsonObject().get("type").getAsString())) {
                last = request.getAsJsonObject();
            }
        }
        return last;
    }

    /**
     * Unlike `LoginTest.submit`, this does not move the clock before tapping, so it suits only a
     * screen's first tap.
     */
    private static HomeActivity login(String user, String pin) {
        LoginActivity login = Driver.launch(LoginActivity.class);
        type(login, R.id.etUsername, user);
        type(login, R.id.etPin, pin);
        login.findViewById(R.id.btnLogin).performClick();
        return (HomeActivity) Driver.follow(login);
    }

    /** Taps the Home menu tile titled {@code title} and returns the screen it opens. */
    private static Activity open(HomeActivity home, String title) {
        ((View) find(home, title).getParent()).performClick();
        return Driver.follow(home);
    }

    /** Taps a button a second after the last tap, as a user would (the app drops quicker taps). */
    private static void click(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        // Runs the main looper's pending work so errors and toasts are ready when the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Returns null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that returns the first `TextView` whose text equals `text`, or null if
     * none does; `contentEquals` also works for styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
