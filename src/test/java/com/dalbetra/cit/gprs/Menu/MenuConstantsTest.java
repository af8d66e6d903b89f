/*
 * Checks the menu code table: every known code must build an intent for its own screen that
 * carries the code as the `tag` extra, and must belong to exactly one of the two groups `CIT_FUND`
 * and `OTHERS`. It also checks that an unknown code is not found and that a null code has an empty
 * title.
 */
package com.dalbetra.cit.gprs.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dalbetra.cit.gprs.activities.GPRSAbakashBalance;
import com.dalbetra.cit.gprs.activities.GPRSAbakashStatement;
import com.dalbetra.cit.gprs.activities.GPRSCitFullStatementActivity;
import com.dalbetra.cit.gprs.activities.GPRSComplainActivity;
import com.dalbetra.cit.gprs.activities.GPRSFullStatementActivity;
import com.dalbetra.cit.gprs.activities.GPRSLoanInfo;
import com.dalbetra.cit.gprs.activities.GPRSLoanMiniStatement;
import com.dalbetra.cit.gprs.activities.GPRSMiniStatementActivity;
import com.dalbetra.cit.gprs.activities.GPRSPasswordChangePreferences;
import com.dalbetra.cit.gprs.activities.GPRSRecommendationRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuConstantsTest {

    @Test
    public void eachCodeOpensItsScreenWithTheCodeAsTag() {
        // Each pair is a menu code and the activity class its intent must target.
        Object[][] screens = {
                {"MS", GPRSMiniStatementActivity.class}, {"FS", GPRSFullStatementActivity.class},
                {"CITSTMT", GPRSCitFullStatementActivity.class}, {"CFB", GPRSAbakashBalance.class},
                {"CFST", GPRSAbakashStatement.class}, {"LI", GPRSLoanInfo.class},
                {"LMS", GPRSLoanMiniStatement.class}, {"REC", GPRSRecommendationRequestActivity.class},
                {"FB", GPRSComplainActivity.class}, {"CP", GPRSPasswordChangePreferences.class}};
        Context context = RuntimeEnvironment.getApplication();
        for (Object[] screen : screens) {
            String code = (String) screen[0];
            Intent intent = MenuConstants.getIntent(context, code);
            assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
            assertEquals(code, intent.getStringExtra("tag"));
            assertTrue(MenuConstants.exists(code));
            // The two `contains` results must differ, so a code sits in exactly one group, never
            // in both or neither.
            assertTrue(MenuConstants.CIT_FUND.contains(code) != MenuConstants.OTHERS.contains(code));
        }
        assertFalse(MenuConstants.exists("XX"));
        // A null code gives an empty title rather than throwing.
        assertEquals("", MenuConstants.getTitle(null));
    }
}
