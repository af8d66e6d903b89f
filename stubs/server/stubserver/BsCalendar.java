// Stand-in for the app's backend server: Bikram Sambat (BS) <-> AD dates for the stub server's statements.
package stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Converts between AD dates and BS dates (year, month 1-12, day) for BS 2070 to 2090.
 */
final class BsCalendar {

    private static final int FIRST_YEAR = 2070;
    /** 1 Baisakh 2070. */
    private static final LocalDate FIRST_DAY = LocalDate.of(2013, 4, 14);
    /** Days in each month, Baisakh..Chaitra, one BS year a row from FIRST_YEAR. */
    private static final int[][] MONTH_DAYS = {
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2070
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2075
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2080
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2085
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 30, 29, 30, 30, 30},
            {30, 31, 32, 32, 30, 31, 30, 30, 29, 30, 30, 30},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2090
    };

    private BsCalendar() {
    }

    static int[] toBs(LocalDate date) {
        long days = ChronoUnit.DAYS.between(FIRST_DAY, date);
        if (days >= 0) {
            for (int year = 0; year < MONTH_DAYS.length; year++) {
                for (int month = 0; month < 12; month++) {
                    if (days < MONTH_DAYS[year][month]) {
                        return new int[]{FIRST_YEAR + year, month + 1, (int) days + 1};
                    }
                    days -= MONTH_DAYS[year][month];
                }
            }
        }
        throw new IllegalArgumentException("Date out of range: " + date);
    }

    static LocalDate toAd(int year, int month, int day) {
        int row = year - FIRST_YEAR;
        if (row < 0 || row >= MONTH_DAYS.length || month < 1 || month > 12 || day < 1 || day > MONTH_DAYS[row][month - 1]) {
            throw new IllegalArgumentException("Invalid date: " + year + "." + month + "." + day);
        }
        long days = day - 1;
        for (int i = 0; i < row * 12 + month - 1; i++) {
            days += MONTH_DAYS[i / 12][i % 12];
        }
        return FIRST_DAY.plusDays(days);
    }
}
