package com.dalbetra.cit.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalbetra.cit.Driver;
import com.dalbetra.cit.gprs.core.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashReachesLoginWithBankDetails() {
        Activity splash = Driver.launch(SplashScreenActivity.class);
        Activity next = Driver.follow(splash);
        assertTrue(next instanceof LoginActivity);
        assertEquals("support@fund.example,info@fund.example", AppController.getInstance().getBankEmailAddress());
    }
}
