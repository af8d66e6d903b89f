/*
 * Checks where the splash screen leads: with network it reaches login after loading the bank's
 * email addresses and contacts into `AppController`, and without network it reaches the SMS
 * starter screen.
 */
package com.dalbetra.cit.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalbetra.cit.Driver;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.ContactModel;
import com.dalbetra.cit.sms.StarterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashReachesLoginWithBankDetails() {
        Activity splash = Driver.launch(SplashScreenActivity.class);
        Activity next = Driver.follow(splash);
        assertTrue(next instanceof LoginActivity);
        assertEquals("support@fund.example,info@fund.example", AppController.getInstance().getBankEmailAddress());
        List<ContactModel> contacts = AppController.getInstance().getContactList();
        // Labels must keep the server's order, since the call dialog in `HomeTest` lists them the
        // same way.
        assertEquals(List.of("Head Office", "Customer Care", "Loan Desk"), contacts.stream().map(ContactModel::getLabel).collect(Collectors.toList()));
        // The first contact holds two numbers; the call dialog shows and dials only the first.
        assertEquals(List.of("01-4200100", "01-4200101"), contacts.get(0).getContactList());
    }

    @Test
    public void splashWithoutNetworkReachesSmsHome() {
        // Network is switched off before launch, so the splash screen must choose the SMS path.
        Driver.setNetwork(false);
        Activity splash = Driver.launch(SplashScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        assertTrue(Driver.follow(splash) instanceof StarterActivity);
    }
}
