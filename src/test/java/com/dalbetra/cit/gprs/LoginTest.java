/*
 * Checks the login screen under Robolectric: a correct PIN opens home with the customer's details
 * and menu, a wrong PIN keeps the screen with the server's message, and an empty or short PIN
 * stops at a field error before anything is sent. `submit`, `text` and `tiles` are package-visible
 * so that `HomeTest` reuses them.
 */
package com.dalbetra.cit.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetra.cit.Driver;
import com.dalbetra.cit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void rightPinReachesHomeWithCustomerAndMenu() {
        Activity home = Driver.follow(submit(Driver.launch(LoginActivity.class), "ramesh", "1234"));
        assertTrue(home instanceof HomeActivity);
        assertEquals("Ramesh Adhikari", text(home, R.id.tvCustomerName));
        assertEquals("RF-100231", text(home, R.id.tvCustomerId));
        assertEquals("NPR 182450.75", text(home, R.id.tvCurrent_blc));
        assertEquals(List.of("Mini Statement", "Full Statement", "Recommendation Request", "Feedback", "Change PIN"), tiles(home.findViewById(R.id.menuViewPager)));
        // The login screen fills in the last user name next time.
        assertEquals("ramesh", text(Driver.launch(LoginActivity.class), R.id.etUsername));
    }

    @Test
    public void wrongPinShowsServerMessageAndStays() {
        Activity login = submit(Driver.launch(LoginActivity.class), "ramesh", "4321");
        // The wrong-PIN answer arrives asynchronously, so the screen is settled before the toast
        // is read.
        Driver.settle(login);
        assertEquals("Invalid user name or PIN.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyOrShortPinShowsFieldErrorAndSendsNothing() {
        Activity login = submit(Driver.launch(LoginActivity.class), "ramesh", "");
        EditText pin = login.findViewById(R.id.etPin);
        assertEquals(login.getString(R.string.message_required), pin.getError().toString());
        // Reuses the same screen; the two-digit PIN replaces the empty-field error with the
        // minimum-length one.
        submit(login, "ramesh", "12");
        assertEquals(login.getString(R.string.alert_problem_min_password_length_required), pin.getError().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** Types the user name and PIN and taps Log in, as a user would (not a double tap). */
    static Activity submit(Activity login, String user, String pin) {
        ((EditText) login.findViewById(R.id.etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.etPin)).setText(pin);
        // Idling the main looper for two seconds runs pending work and advances the clock, so this
        // tap is not taken as a quick repeat of an earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The titles of the visible menu tiles under {@code view}, in screen order. */
    static List<String> tiles(View view) {
        List<String> titles = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return titles;
        } else if (view.getId() == R.id.txtTitle1 || view.getId() == R.id.txtTitle2) {
            titles.add(((TextView) view).getText().toString());
        }
        // The loop only runs for view groups; for a plain view it stops at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            titles.addAll(tiles(((ViewGroup) view).getChildAt(i)));
        }
        return titles;
    }
}
