/*
 * Tests NepaliDateConverter in both directions and its refusal of dates that do not exist. In the
 * last argument, 1 converts a Nepali date to Gregorian and 2 converts a Gregorian date to Nepali,
 * as the expected results show.
 */
package com.dalbetra.cit.commonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NepaliDateConverterTest {

    private final NepaliDateConverter converter = new NepaliDateConverter();

    @Test
    public void convertsBothWaysAcrossMonthAndYearEnds() {
        // Gregorian results are zero padded, as in "1943-04-14", while Nepali results such as
        // "2075-1-1" are not.
        assertEquals("1943-04-14", converter.convertDate(2000, 1, 1, 1));
        assertEquals("2018-04-14", converter.convertDate(2075, 1, 1, 1));
        assertEquals("2024-04-12", converter.convertDate(2080, 12, 30, 1));
        assertEquals("2075-1-1", converter.convertDate(2018, 4, 14, 2));
        assertEquals("2080-12-30", converter.convertDate(2024, 4, 12, 2));
        assertEquals("2081-1-1", converter.convertDate(2024, 4, 13, 2));
    }

    @Test
    public void datesThatDoNotExistGiveFalse() {
        // An invalid date gives false from testDate and the string "false" from convertDate.
        // Nepali 1999 and Gregorian 13 April 1943 fall just before 2000-1-1, which is 1943-04-14,
        // so both are refused.
        assertFalse(converter.testDate(2080, 12, 31, 1));
        assertTrue(converter.testDate(2080, 12, 30, 1));
        assertEquals("false", converter.convertDate(2081, 2, 33, 1));
        assertEquals("false", converter.convertDate(2081, 13, 1, 1));
        assertEquals("false", converter.convertDate(1999, 12, 30, 1));
        assertEquals("false", converter.convertDate(2023, 2, 29, 2));
        assertEquals("false", converter.convertDate(1943, 4, 13, 2));
        assertTrue(converter.testDate(2024, 2, 29, 2));
    }
}
