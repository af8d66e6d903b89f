package com.dalbetra.cit.gprs.Menu;

import android.content.Context;
import android.content.Intent;

import com.dalbetra.cit.R;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The menu screens by profile feature code: the server lists the user's feature codes in the login
 * reply, and each screen gets its code back as the "tag" extra (the statement screens send it on
 * as "subFeatureCode").
 */
public class MenuConstants {

    /**
     * Lookups are exact and case-sensitive: "ms" does not match MINI_STATEMENT.
     */
    public static final String MINI_STATEMENT = "MS";
    public static final String FULL_STATEMENT = "FS";
    /**
     * The same code that the CIT full statement screen sends as its sub-feature code.
     */
    public static final String CIT_FULL_STATEMENT = "CITSTMT";
    public static final String CIT_FUND_BALANCE = "CFB";
    public static final String CIT_FUND_STATEMENT = "CFST";
    public static final String LOAN_INFO = "LI";
    public static final String LOAN_MINI_STATEMENT = "LMS";
    public static final String RECOMMENDATION = "REC";
    public static final String FEEDBACK = "FB";
    public static final String CHANGE_PIN = "CP";

    /**
     * Codes shown on the CIT fund menu page.
     */
    public static final List<String> CIT_FUND = Arrays.asList(CIT_FULL_STATEMENT, CIT_FUND_BALANCE,
            CIT_FUND_STATEMENT, LOAN_INFO, LOAN_MINI_STATEMENT);

    /**
     * Codes shown on the other menu page.
     */
    public static final List<String> OTHERS = Arrays.asList(MINI_STATEMENT, FULL_STATEMENT,
            RECOMMENDATION, FEEDBACK, CHANGE_PIN);

    /**
     * The three maps always hold the same keys because add fills them together. exists() can
     * therefore check SCREENS alone for titles and icons too.
     */
    private static final Map<String, Class<?>> SCREENS = new HashMap<>();
    private static final Map<String, String> TITLES = new HashMap<>();
    private static final Map<String, Integer> ICONS = new HashMap<>();

    static {
        // The order of these calls sets no menu order, since HashMap keeps none.
        add(MINI_STATEMENT, GPRSMiniStatementActivity.class, "Mini Statement", R.drawable.ic_menu_mini_statement);
        add(FULL_STATEMENT, GPRSFullStatementActivity.class, "Full Statement", R.drawable.ic_menu_full_statement);
        add(CIT_FULL_STATEMENT, GPRSCitFullStatementActivity.class, "CIT Full Statement", R.drawable.ic_menu_cit_full_statement);
        add(CIT_FUND_BALANCE, GPRSAbakashBalance.class, "CIT Fund Balance", R.drawable.ic_menu_cit_fund_balance);
        add(CIT_FUND_STATEMENT, GPRSAbakashStatement.class, "CIT Fund Statement", R.drawable.ic_menu_cit_fund_statement);
        add(LOAN_INFO, GPRSLoanInfo.class, "Loan Info", R.drawable.ic_menu_loan_info);
        add(LOAN_MINI_STATEMENT, GPRSLoanMiniStatement.class, "Loan Mini Statement", R.drawable.ic_menu_loan_mini_statement);
        add(RECOMMENDATION, GPRSRecommendationRequestActivity.class, "Recommendation Request", R.drawable.ic_menu_recommendation);
        add(FEEDBACK, GPRSComplainActivity.class, "Feedback", R.drawable.ic_menu_feedback);
        add(CHANGE_PIN, GPRSPasswordChangePreferences.class, "Change PIN", R.drawable.ic_menu_change_pin);
    }

    /**
     * Adding a code again replaces its screen, title and icon together.
     */
    private static void add(String code, Class<?> screen, String title, int icon) {
        SCREENS.put(code, screen);
        TITLES.put(code, title);
        ICONS.put(code, icon);
    }

    /**
     * False for null and for any code that has no entry here.
     */
    public static boolean exists(String code) {
        return SCREENS.containsKey(code);
    }

    /**
     * The code must be one that exists.
     */
    public static int getIcon(String code) {
        // For any other code, get returns null, and unboxing it to int throws
        // NullPointerException.
        return ICONS.get(code);
    }

    /**
     * Opens the code's screen with the code as the "tag" extra; the code must be one that exists.
     */
    public static Intent getIntent(Context context, String code) {
        Intent intent = new Intent(context, SCREENS.get(code));
        intent.putExtra("tag", code);
        return intent;
    }

    /**
     * "" for a code that does not exist, including null when a screen is opened without a code.
     */
    public static String getTitle(String code) {
        return TITLES.containsKey(code) ? TITLES.get(code) : "";
    }
}
