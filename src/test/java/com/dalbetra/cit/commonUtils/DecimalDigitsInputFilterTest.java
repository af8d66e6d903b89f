/*
 * Checks that the amount filters judge an edit over a selection by the text it would produce.
 * Replacing "12" with letters is refused, so the field keeps "12.5", while replacing "5" with "75"
 * is accepted and gives "12.75".
 */
package com.dalbetra.cit.commonUtils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dalbetra.cit.sms.utils.InputUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalDigitsInputFilterTest {

    @Test
    public void typingOverASelectionIsCheckedAsTheNewText() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(InputUtils.getInputFilterForAmount());
        amount.setText("12.5");
        amount.getText().replace(0, 2, "ab");
        assertEquals("12.5", amount.getText().toString());
        amount.getText().replace(3, 4, "75");
        assertEquals("12.75", amount.getText().toString());
    }
}
