/*
 * Robolectric tests of the SMS banking screens with the network off: the service list, its PIN
 * dialogs, the loan inquiry list and the registration form. A test opens StarterActivity through
 * starter, taps a list row with click, fills dialog fields with type and presses the positive
 * button with tapSend. It then reads the message text from Robolectric's ShadowSmsManager through
 * sentText. The @Before method turns the network off and clears the last recorded message, so each
 * check sees only what its own test sent. Expected messages are the PIN, a keyword and an optional
 * argument, as in "1234 LLD 0012345".
 */
package com.dalbetra.cit.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbetra.cit.Driver;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.SplashScreenActivity;
import com.dalbetra.cit.sms.activity.LoanInquiryListActivity;
import com.dalbetra.cit.sms.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

    /**
     * Runs before each test. The network is turned off through Driver and the last recorded SMS is
     * cleared, so sentText and the assertNull below see only this test's sends.
     */
    @Before
    public void offline() {
        Driver.setNetwork(false);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @Test
    public void smsHomeListsServicesAndOpensEach() {
        // With the network off, following the splash screen leads to StarterActivity, the SMS home
        // list.
        Activity starter = Driver.follow(Driver.launch(SplashScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)));
        assertTrue(starter instanceof StarterActivity);
        // rows() reads the toptext of all 11 entries in list order; click uses the same positions.
        assertEquals(Arrays.asList("Balance Inquiry", "Mini Statement", "Banking Hour", "CIT Fund Current Balance", "CIT Fund Previous Balance",
                "CIT Fund Current Statement", "CIT Fund Previous Statement", "Loan Balance", "Loan Inquiry", "Recommend Service", "Registration"), rows(starter));
        for (int row = 0; row < 11; row++) {
            click(starter, row);
            // Rows 8 (Loan Inquiry) and 10 (Registration) start activities. Every other row opens
            // a MaterialDialog, and only row 9, Recommend Service, has the mobile number field.
            if (row == 8 || row == 10) {
                assertEquals(row == 8 ? LoanInquiryListActivity.class : RegisterActivity.class, Driver.follow(starter).getClass());
            } else {
                MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                assertEquals(row == 9, dialog.getCustomView().findViewById(R.id.edittext_mobile_number) != null);
                // Each dialog is dismissed before the next row opens its own.
                dialog.dismiss();
            }
        }
    }

    @Test
    public void informationRequestsSendPinAndKeyword() throws Exception {
        Activity starter = starter();
        // Keywords match the first eight rows by index: row 0, Balance Inquiry, sends BAL and row
        // 7, Loan Balance, sends RLB.
        String[] keywords = {"BAL", "MINI", "BH", "CRBAL", "PRBAL", "CLT", "PLT", "RLB"};
        for (int row = 0; row < keywords.length; row++) {
            click(starter, row);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            type(dialog, R.id.edittext_dialog_pin, "123");
            // A three-digit PIN leaves the send button disabled; four digits enable it.
            assertFalse(send(dialog).isEnabled());
            type(dialog, R.id.edittext_dialog_pin, "1234");
            tapSend(dialog);
            // The message is the PIN, one space and the keyword.
            assertEquals("1234 " + keywords[row], sentText());
        }
        // These params come from the last send, row 7's RLB request.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(starter.getString(R.string.sms_number), sms.getDestinationAddress());
        // The radio reports the message sent: the user is told so.
        sms.getSentIntent().send(starter, Activity.RESULT_OK, null);
        // Idling the main looper delivers the broadcast from the fired PendingIntent, so its toast
        // is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SMS sent.", ShadowToast.getTextOfLatestToast());
        // However many requests went out before it, one delivery report shows one notice.
        int shown = ShadowToast.shownToastCount();
        sms.getDeliveryIntent().send(starter, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("SMS delivered.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loanInquiriesSendTheirKeywordsAndStatementAccount() {
        Activity starter = starter();
        // Row 8 opens LoanInquiryListActivity, whose three rows are checked next.
        click(starter, 8);
        Activity loans = Driver.follow(starter);
        assertEquals(Arrays.asList("Account Info", "Account Info with Balance", "Loan Statement"), rows(loans));
        String[] keywords = {"LD", "LPI"};
        for (int row = 0; row < 2; row++) {
            click(loans, row);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Account Info and Account Info with Balance hide the loan account field and send LD
            // and LPI with just the PIN.
            assertEquals(View.GONE, dialog.getCustomView().findViewById(R.id.edittext_loan_account_number).getVisibility());
            type(dialog, R.id.edittext_dialog_pin, "1234");
            tapSend(dialog);
            assertEquals("1234 " + keywords[row], sentText());
        }
        click(loans, 2);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.getCustomView().findViewById(R.id.edittext_loan_account_number).getVisibility());
        type(dialog, R.id.edittext_dialog_pin, "1234");
        // With only the PIN typed, send stays disabled until an account number is entered.
        assertFalse(send(dialog).isEnabled());
        type(dialog, R.id.edittext_loan_account_number, "0012345");
        tapSend(dialog);
        // The account number follows the keyword exactly as typed, leading zeros included.
        assertEquals("1234 LLD 0012345", sentText());
    }

    @Test
    public void recommendServiceSendsPinKeywordAndMobile() {
        Activity starter = starter();
        click(starter, 9);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.edittext_dialog_pin, "1234");
        type(dialog, R.id.edittext_mobile_number, "9841234567");
        tapSend(dialog);
        // Recommend Service appends the mobile number after the REC keyword.
        assertEquals("1234 REC 9841234567", sentText());
        // With the PIN typed last, the mobile field's rule still decides.
        click(starter, 9);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Here the mobile number is typed first, and a second number, 9881234567, is accepted and
        // sent.
        type(dialog, R.id.edittext_mobile_number, "9881234567");
        type(dialog, R.id.edittext_dialog_pin, "1234");
        tapSend(dialog);
        assertEquals("1234 REC 9881234567", sentText());
    }

    @Test
    public void recommendServiceRejectsInvalidMobile() {
        Activity starter = starter();
        click(starter, 9);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.edittext_dialog_pin, "1234");
        type(dialog, R.id.edittext_mobile_number, "9741234567");
        // 9741234567 is rejected: the field shows "Invalid mobile number", and send stays disabled
        // even with a valid PIN.
        assertEquals("Invalid mobile number", ((EditText) dialog.getCustomView().findViewById(R.id.edittext_mobile_number)).getError().toString());
        assertFalse(send(dialog).isEnabled());
    }

    @Test
    public void registerBySmsSendsBothSchemes() {
        Activity starter = starter();
        click(starter, 10);
        RegisterActivity register = (RegisterActivity) Driver.follow(starter);
        // Spaces in the name and office become hyphens in the REG message, so "Ram Bahadur" is
        // sent as "Ram-Bahadur".
        fill(register, "Ram Bahadur", "9841234567", "Kathmandu Office");
        ((Spinner) register.findViewById(R.id.insuranceGroupSpinner)).setSelection(2);
        // Idling the main looper ensures any callback posted by the selection has run before the
        // field's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, register.findViewById(R.id.insuranceGroupId).getVisibility());
        ((EditText) register.findViewById(R.id.insuranceGroupId)).setText("123");
        ((CheckBox) register.findViewById(R.id.citFund)).setChecked(true);
        ((EditText) register.findViewById(R.id.citFundId)).setText("456");
        register.findViewById(R.id.btnSend).performClick();
        // Both scheme ids go into the last field, joined by '-': a123 for insurance group id 123
        // and r456 for CIT fund id 456.
        assertEquals("REG Ram-Bahadur,9841234567,Kathmandu-Office,a123-r456", sentText());
    }

    @Test
    public void registerBySmsShowsFormErrors() {
        Activity starter = starter();
        click(starter, 10);
        RegisterActivity register = (RegisterActivity) Driver.follow(starter);
        fill(register, "Ram", "", "Kathmandu");
        register.findViewById(R.id.btnSend).performClick();
        // An empty mobile number is flagged "Required" on the field.
        assertEquals("Required", ((EditText) register.findViewById(R.id.mobileNumber)).getError().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        fill(register, "Ram", "9841234567", "Kathmandu");
        register.findViewById(R.id.btnSend).performClick();
        // A complete form with no scheme chosen gets a toast and sends nothing; the null check
        // relies on the clear done in @Before.
        assertEquals("Please select a scheme", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    private static Activity starter() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // StarterActivity is launched directly, not through the splash screen.
        return Driver.launch(StarterActivity.class, new Intent(RuntimeEnvironment.getApplication(), StarterActivity.class));
    }

    private static List<String> rows(Activity activity) {
        // Both the SMS home and the loan list use the standard android.R.id.list.
        ListView list = activity.findViewById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built with a null convertView and read by their toptext view.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.toptext)).getText().toString());
        }
        return titles;
    }

    private static void click(Activity activity, int row) {
        ListView list = activity.findViewById(android.R.id.list);
        // Passes the row's own view, with position and id both set to row, then idles the main
        // looper so the dialog or the started activity is in place before the test looks.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(MaterialDialog dialog, int id, String text) {
        ((EditText) dialog.getCustomView().findViewById(id)).setText(text);
    }

    private static void fill(Activity register, String name, String mobile, String office) {
        ((EditText) register.findViewById(R.id.clientName)).setText(name);
        ((EditText) register.findViewById(R.id.mobileNumber)).setText(mobile);
        ((EditText) register.findViewById(R.id.officeName)).setText(office);
    }

    private static View send(MaterialDialog dialog) {
        return dialog.getActionButton(DialogAction.POSITIVE);
    }

    private static void tapSend(MaterialDialog dialog) {
        // A disabled button fails the test here, before it is clicked.
        assertTrue(send(dialog).isEnabled());
        send(dialog).performClick();
    }

    private static String sentText() {
        // Throws NullPointerException when nothing has been sent since the clear in @Before,
        // because getLastSentTextMessageParams then returns null.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
    }
}
