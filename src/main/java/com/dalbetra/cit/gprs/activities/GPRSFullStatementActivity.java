/*
 * Lets the user pick a date range, requests a full account statement from the server and shows the
 * returned rows in a list. Utility.hasNarc() chooses between two modes. One sends fiscal-year
 * spinner values as they are. The other converts Nepali day, month and year spinners to Gregorian
 * dates and checks them against the server date and a maximum span. onCreate wires the views and
 * calls loadFiscalYears to fill and preselect the spinners. The search button validates the choice
 * and launches ServerActivity for a result, and onActivityResult parses the JSON reply into an
 * adapter, rebuilds the list header and footers and collapses the filter panel.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.NepaliDateConverter;
import com.dalbetra.cit.gprs.HomeActivity;
import com.dalbetra.cit.gprs.Menu.MenuConstants;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.adapter.NLKFullStatementAdapter;
import com.dalbetra.cit.gprs.adapter.StatementViewAdapter;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomButton;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.customview.NepaliFontTextView;
import com.dalbetra.cit.gprs.model.BankAccount;
import com.dalbetra.cit.gprs.model.FullStatement;
import com.dalbetra.cit.gprs.model.MiniStatement;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.FormatUtils;
import com.dalbetra.cit.gprs.util.ToastUtil;
import com.dalbetra.cit.gprs.util.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GPRSFullStatementActivity extends BaseLockedActivity {

    // Bound by GPRSFullStatementActivity$$ViewBinder
    Spinner fromDay;
    Spinner fromMonth;
    Spinner fromYear;
    Spinner toDay;
    Spinner toMonth;
    Spinner toYear;

    /**
     * Both use the yyyy-MM-dd pattern. dateFormat parses the converter output into start and end,
     * and formatter parses the server date and formats the dates sent in the request.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * toDate holds the Nepali end date built from spinner positions at search time. It is shown
     * beside the closing balance when the reply arrives.
     */
    String fromDate, toDate;
    Spinner spinnerFiscalStart, spinnerFiscalEnd;
    Date end;
    Date endDateCopy;
    Date start;
    Date startDateCopy;
    CustomFontTextView filterHeader;
    LinearLayout llDatePicker, llSpinner;

    /**
     * The server's current day, or the device's time if the server string fails to parse.
     * dateValidate uses it as the upper bound for both chosen dates.
     */
    Date fromServerDate;
    /**
     * Whole days from start to end as returned by dateDifference. It is compared with
     * serverDaysInterval, the configured maximum span in days.
     */
    long txnDaysInterval;
    int serverDaysInterval;
    StatementViewAdapter statementViewAdapter;
    NLKFullStatementAdapter nlkFullStatementAdapter;

    String toSpinnerDate;
    String fromSpinnerDate;
    ListView activityList;
    CustomButton searchButton;
    /**
     * Views added to and removed from activityList around each result: noteFooterView on every
     * success, footerView only for more than ten rows, and headerView with the closing balance
     * only when rows exist.
     */
    View footerView, headerView, noteFooterView;
    CustomFontTextView closingBalanceText, closingDateText;

    ArrayList<MiniStatement> statements = new ArrayList<MiniStatement>();
    ArrayList<FullStatement> nlkstatements = new ArrayList<FullStatement>();
    LinearLayout topLayout;
    private LinearLayout filterLayout;
    ArrayAdapter<BankAccount> spinnerAdapter;
    /**
     * Tracks whether filterLayout is shown. The panel starts expanded, the top bar toggles it, and
     * each successful result sets the flag to false as it collapses the panel.
     */
    private boolean expanded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // featureCode is sent as subFeatureCode in every request and also picks the action bar
            // title further down.
            featureCode = getIntent().getStringExtra("tag");
        }
        setContentView(R.layout.gprs_statement_view);
        // Binding must follow setContentView so the spinners can be found, and it must precede
        // loadFiscalYears, which sets their selections.
        ButterKnife.bind(this);

        activityList = (ListView) findViewById(R.id.activityList);
        searchButton = (CustomButton) findViewById(R.id.buttonSearch);
        spinnerFiscalStart = (Spinner) findViewById(R.id.spinnerFiscalStart);
        spinnerFiscalEnd = (Spinner) findViewById(R.id.spinnerFiscalEnd);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        llDatePicker = (LinearLayout) findViewById(R.id.llDatePicker);
        llSpinner = (LinearLayout) findViewById(R.id.llSpinner);
        // The header and footers are inflated with the list as parent but not attached. They take
        // the list's layout params and are attached only when a result adds them.
        noteFooterView = getLayoutInflater().inflate(R.layout.note_footer_view, activityList, false);
        footerView = getLayoutInflater().inflate(R.layout.list_footer_view, activityList, false);
        headerView = getLayoutInflater().inflate(R.layout.list_header_view, activityList, false);
        closingBalanceText = (CustomFontTextView) headerView.findViewById(R.id.closing_balance_text);
        closingDateText = (CustomFontTextView) headerView.findViewById(R.id.closing_balance_date_text);
        filterHeader = (CustomFontTextView) findViewById(R.id.filterHeader);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The footer is added only when a result has more than ten rows, and
                // statementViewAdapter is set in that same step, so loadMore pages the current
                // result. Once hasMore reports false the footer is removed so it cannot be tapped
                // again.
                statementViewAdapter.loadMore();

                if (!statementViewAdapter.hasMore()) {
                    activityList.removeFooterView(footerView);
                }

            }
        });

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!expanded) {
                    expanded = true;
                    expand(filterLayout);
                } else {
                    expanded = false;
                    collapse(filterLayout);
                }
            }
        });

        String dateString = AppController.getInstance().getServerDate();
        try {
            // If parsing fails, the device's current time stands in, which makes the
            // server-versus-device day check in dateValidate pass.
            fromServerDate = formatter.parse(dateString);
        } catch (ParseException pe) {
            pe.printStackTrace();
            fromServerDate = new Date();
        }

        serverDaysInterval = AppController.getInstance().getMaxFullStatementDaysInterval();

        final ArrayList<BankAccount> bankAccounts = AppController.getInstance().getBankAccounts();

        // In hasNarc mode llDatePicker is hidden; otherwise llSpinner is hidden and an account
        // adapter is built over the stored bank accounts.
        if (Utility.hasNarc()) {
            llDatePicker.setVisibility(View.GONE);
            filterHeader.setText(getString(R.string.narc_filter_text));
        } else {
            llSpinner.setVisibility(View.GONE);
            filterHeader.setText(getString(R.string.normal_filter_text));

            spinnerAdapter = new ArrayAdapter<BankAccount>(this, R.layout.simple_spinner_item,
                    bankAccounts);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasNarc mode empties the list by attaching a fresh empty adapter. The other mode
                // hides the list until onActivityResult fills it.
                if (Utility.hasNarc()) {
                    nlkFullStatementAdapter = new NLKFullStatementAdapter(GPRSFullStatementActivity.this, new ArrayList<FullStatement>());
                    activityList.setAdapter(nlkFullStatementAdapter);
                } else {
                    activityList.setVisibility(View.GONE);
                }
                final JSONObject postObject = new JSONObject();
                if(Utility.hasNarc()) {
                    // The fiscal adapters hold plain year strings, so the selected item's text is
                    // the bare year, such as 2080.
                    final String fiscalYearFrom = spinnerFiscalStart.getSelectedItem().toString();
                    final String fiscalYearTo = spinnerFiscalEnd.getSelectedItem().toString();
                    // checkFiscalValidation shows its own toast on failure, so an invalid pair
                    // simply sends nothing.
                    boolean valid = checkFiscalValidation(fiscalYearFrom, fiscalYearTo);
                    if (valid) {
                        try {
                            postObject.put("subFeatureCode", featureCode);
                            postObject.put("insuranceId", Utility.getInsuranceId(Utility.getInsuranceGroup()));
                            postObject.put("toDate", fiscalYearTo);
                            postObject.put("fromDate", fiscalYearFrom);

                            Intent intent = new Intent(GPRSFullStatementActivity.this, ServerActivity.class);
                            intent.putExtra("jsonData", postObject.toString());
                            intent.putExtra("url", "https://statements.example/newenquiry/nlkFullStatement");
                            startActivityForResult(intent, Constants.REQ_CODE_STATEMENT_VIEW);
                            // startActivityForResult returns at once, so the old header, footers
                            // and rows are cleared while the request runs.
                            hideHeaderFooter();
                            nlkFullStatementAdapter.updateData(new ArrayList<FullStatement>());
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }
                }
                else {
                    // Position 0 of each date spinner is the unselected entry, so all six must be
                    // moved off it. The day and month positions are then used directly as day and
                    // month numbers.
                    if(fromDay.getSelectedItemPosition() != 0 && fromMonth.getSelectedItemPosition()!= 0 && fromYear.getSelectedItemPosition()!= 0 && toDay.getSelectedItemPosition()!= 0 && toMonth.getSelectedItemPosition() != 0 && toYear.getSelectedItemPosition() != 0) {
                        NepaliDateConverter converter = new NepaliDateConverter();

                        // The year comes from the item text, not its position, because the year
                        // list runs newest first and starts with a placeholder.
                        int fromYearInt = Integer.parseInt(fromYear.getSelectedItem().toString());
                        int fromMonthInt = fromMonth.getSelectedItemPosition();
                        int fromDayInt = fromDay.getSelectedItemPosition();
                        // The trailing 1 is the mode the logs pair with a Nepali-to-English
                        // conversion. The converter returns "false" instead of a date when the
                        // Nepali date does not exist, which the checks below catch.
                        String convertedStartDate = converter.convertDate(fromYearInt, fromMonthInt, fromDayInt, 1);
                        AppLogger.showLog("Start Nepali Date: " + fromYearInt + "-" + fromMonthInt + "-" + fromDayInt);
                        AppLogger.showLog("Start English Date: " + convertedStartDate);

                        int toYearInt = Integer.parseInt(toYear.getSelectedItem().toString());
                        int toMonthInt = toMonth.getSelectedItemPosition();
                        int toDayInt = toDay.getSelectedItemPosition();
                        String convertedEndDate = converter.convertDate(toYearInt, toMonthInt, toDayInt, 1);
                        AppLogger.showLog("End Nepali Date: " + toYearInt + "-" + toMonthInt + "-" + toDayInt);
                        AppLogger.showLog("End English Date: " + convertedEndDate);

                        // Built from the raw numbers with no zero padding, so year 2080, month 5,
                        // day 3 gives 2080-5-3.
                        toDate = toYearInt + "-" + toMonthInt + "-" + toDayInt;

                        if (convertedStartDate.equalsIgnoreCase("false")) {
                            ToastUtil.showError(GPRSFullStatementActivity.this, "From date is invalid");
                        } else if (convertedEndDate.equalsIgnoreCase("false")) {
                            ToastUtil.showError(GPRSFullStatementActivity.this, "To date is invalid");
                        } else {
                            try {
                                // start and end are kept in fields because dateValidate reads them
                                // after the interval is computed.
                                start = dateFormat.parse(convertedStartDate);
                                end = dateFormat.parse(convertedEndDate);
                            } catch (ParseException pe) {
                                pe.printStackTrace();
                            }

                            // Computed before dateValidate because its last check compares this
                            // span with serverDaysInterval.
                            txnDaysInterval = dateDifference(start, end);
                            Log.d("date format start parse", start.toString());
                            Log.d("dft start format", dateFormat.format(start));
                            Log.d("date format end", end.toString());

                            if (dateValidate()) {
                                try {
                                    // The request carries the Gregorian dates re-formatted as
                                    // yyyy-MM-dd, not the Nepali selection.
                                    postObject.put("fromDate", formatter.format(start));
                                    postObject.put("subFeatureCode", featureCode);
                                    postObject.put("toDate", formatter.format(end));
                                    postObject.put("insuranceId", Utility.getInsuranceId(Utility.getInsuranceGroup()));

                                    Intent intent = new Intent(GPRSFullStatementActivity.this, ServerActivity.class);
                                    intent.putExtra("jsonData", postObject.toString());
                                    intent.putExtra("url", "https://statements.example/newenquiry/fullStatement");
                                    startActivityForResult(intent, Constants.REQ_CODE_STATEMENT_VIEW);

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                            }
                        }
                    }
                    else {
                        ToastUtil.showError(GPRSFullStatementActivity.this, "Please select proper date");
                    }
                }
            }
        });

        loadFiscalYears();

        String featureTitle = MenuConstants.getTitle(featureCode);
        // A "title" extra overrides the title looked up from featureCode.
        String title = (getIntent().hasExtra("title")) ? getIntent().getStringExtra("title") : featureTitle;
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Year adapter for the Nepali-date mode. Position 0 is the placeholder and is shown as it is,
     * while every other year gets a fixed suffix, both in the closed spinner and in its drop-down.
     * Each call inflates a new row from year_spinner_item.
     */
    class CustomYearAdapter extends ArrayAdapter<String> {

        ArrayList<String> data;

        public CustomYearAdapter(Context context, ArrayList<String> list) {
            super(context, android.R.layout.simple_list_item_1, list);
            this.data = list;
        }

        @Override
        public int getCount() {
            // data is the same list handed to the superclass, so the count follows it.
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.year_spinner_item, parent, false);

            NepaliFontTextView yearNep = (NepaliFontTextView) view.findViewById(R.id.yearNepali);
            if (position == 0) {
                yearNep.setText(getItem(position));
            } else {
                yearNep.setText(getItem(position) + " वि सं");
            }

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.year_spinner_item, parent, false);

            NepaliFontTextView yearNep = (NepaliFontTextView) view.findViewById(R.id.yearNepali);
            if (position == 0) {
                yearNep.setText(getItem(position));
            } else {
                yearNep.setText(getItem(position) + " वि सं");
            }

            return view;
        }
    }

    private void loadFiscalYears() {
        // The interval is two numbers joined by a hyphen. Any parse failure or missing part lands
        // in the outer catch, which leaves the spinners without adapters or defaults.
        String fiscalYearInterval = AppController.getInstance().getFiscalYearInterval();
        String[] fiscalYears = fiscalYearInterval.split("-");
        try {
            int firstFiscalYear = Integer.parseInt(fiscalYears[0]);
            int lastFiscalYear = Integer.parseInt(fiscalYears[1]);

            final ArrayList<String> yearList = new ArrayList<>();

            if (!Utility.hasNarc()) {
                yearList.add(0, "साल");
            }

            // Years are listed newest first, each zero-padded to three digits behind a leading 2,
            // so an interval of 75-80 yields 2080, 2079 down to 2075.
            for (int i = lastFiscalYear; i >= firstFiscalYear; i--) {
                yearList.add("2" + String.format("%03d", i));
            }

            String serverDate = AppController.getInstance().getServerDate();

            // The server date is split into year, month and day numbers and converted with mode 2.
            // Tokens 0, 1 and 2 of the result are then read as today's Nepali year, month and day.
            String[] tokens = serverDate.split("-");
            int year = Integer.parseInt(tokens[0]);
            int month = Integer.parseInt(tokens[1]);
            int day = Integer.parseInt(tokens[2]);

            NepaliDateConverter converter = new NepaliDateConverter();
            String nepDate = converter.convertDate(year, month, day, 2);
            String[] nepDateTokens = nepDate.split("-");
            // Month and day numbers serve as positions because position 0 is the placeholder, so
            // month n sits at position n. Both ends default to the current month.
            toMonth.setSelection(Integer.parseInt(nepDateTokens[1]));
            fromMonth.setSelection(Integer.parseInt(nepDateTokens[1]));
            toDay.setSelection(Integer.parseInt(nepDateTokens[2]));

            int dayInt;
            // Starts from today's Nepali day and steps down while that day does not exist in the
            // same month of the previous year, stopping at 27, so fromDay gets a day that exists.
            for (dayInt = Integer.parseInt(nepDateTokens[2]); !converter.testDate(Integer.parseInt(nepDateTokens[0]) - 1, Integer.parseInt(nepDateTokens[1]), dayInt, 1) && dayInt >= 28; dayInt--) {
            }

            // With fromYear set to last year below, the default range runs from about this day one
            // year back to today.
            fromDay.setSelection(dayInt);

            // Both fiscal spinners share one adapter over the newest-first list. Position 0 is the
            // latest year and position 1 the year before, so the default pair spans one year.
            if (Utility.hasNarc()) {
                final CustomFiscalYearAdapter adapter = new CustomFiscalYearAdapter(this, android.R.layout.simple_list_item_1, yearList);
                spinnerFiscalStart.setAdapter(adapter);
                spinnerFiscalEnd.setAdapter(adapter);

                spinnerFiscalEnd.setSelection(0);
                spinnerFiscalStart.setSelection(1);
            } else {
                final CustomYearAdapter adapter = new CustomYearAdapter(this, yearList);

                fromYear.setAdapter(adapter);
                toYear.setAdapter(adapter);
            }

            AppLogger.showLog("Index is ==== " + yearList.indexOf(nepDateTokens[0]));

            // Selections are found by year text. indexOf returns -1 when that year is outside the
            // configured interval.
            toYear.setSelection(yearList.indexOf(nepDateTokens[0]));
            int lastYear = Integer.parseInt(nepDateTokens[0]) - 1;
            fromYear.setSelection(yearList.indexOf(lastYear + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only a strictly increasing pair whose gap is at most the configured maximum. With a
     * maximum of 3, 2077 to 2080 passes, while 2077 to 2081 and 2080 to 2080 fail. Each failure
     * shows its own toast, and non-numeric text is caught as NumberFormatException.
     */
    private boolean checkFiscalValidation(final String fiscalYearFrom, String fiscalYearTo) {
        int maxNlkFullStatementInterval = AppController.getInstance().getMaxNlkFullStatementInterval();
        try {

            int iFYFrom = Integer.parseInt(fiscalYearFrom);
            int iFYTo = Integer.parseInt(fiscalYearTo);


            if (iFYTo > iFYFrom) {
                if ((iFYTo - iFYFrom) <= maxNlkFullStatementInterval) {
                    return true;
                } else {
                    ToastUtil.showError(GPRSFullStatementActivity.this, "Fiscal year interval cannot be greater than " + maxNlkFullStatementInterval);
                    return false;
                }
            } else {
                // Show error message
                ToastUtil.showError(GPRSFullStatementActivity.this, "Invalid Fiscal Year Range selected.");
                return false;
            }

        } catch (NumberFormatException nfe) {
            ToastUtil.showError(GPRSFullStatementActivity.this, "Invalid Fiscal Year selected");
            return false;
        }
    }

    /**
     * Measures the content height, then grows the view from 1 pixel to that height. The final
     * frame switches to WRAP_CONTENT so later content changes still resize the panel. The duration
     * is the height in dp, so 300 px at density 2 runs 150 ms.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height and sets it GONE on the final frame. Its
     * layout height keeps the last shrunk value until expand overwrites it.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Compares only the calendar day by formatting both dates as yyyyMMdd in the default time
     * zone, so different times on the same day count as equal.
     */
    private boolean dateEqual(Date serverDate, Date today) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String serverD = sdf.format(serverDate);
        String todayD = sdf.format(today);

        if (serverD.equals(todayD)) return true;
        else return false;

    }

    /**
     * Handles only an OK result for the statement request; any other outcome clears the header and
     * footers. The reply must contain success, or a JSONException is caught and printed and the
     * screen stays as it was. The three branches differ in which array key they read and which row
     * model they build.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.REQ_CODE_STATEMENT_VIEW) {

            if (Utility.hasNarc()) {

                try {
                    JSONObject responseObj = new JSONObject(data.getStringExtra("response"));

                    boolean success = responseObj.getBoolean("success");
                    if (success) {

                        Gson gson = new Gson();
                        if (responseObj.has("statementList")) {

                            // TypeToken keeps the generic element type, so Gson builds
                            // FullStatement objects rather than maps.
                            ArrayList<FullStatement> statements = gson.fromJson(responseObj.getJSONArray("statementList").toString(), new TypeToken<List<FullStatement>>() {
                            }.getType());
                            NLKFullStatementAdapter adapter = new NLKFullStatementAdapter(this, statements);
                            activityList.setAdapter(adapter);
                        }
                        // The filter collapses on success even when statementList is absent and
                        // the list keeps its empty adapter.
                        expanded = false;
                        collapse(filterLayout);
                    } else {
                        if (responseObj.has("message")) {
                            showError(responseObj.getString("message"));
                        } else {
                            showError("Sorry!!! We are unable to retrieve your full statement. Please try again later.");
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } else if (Utility.hasApfPolice()) {
                try {
                    JSONObject responseObj = new JSONObject(data.getStringExtra("response"));

                    boolean success = responseObj.getBoolean("success");
                    if (success) {

                        Gson gson = new Gson();

                        // The header starts as N/A and changes only when closingBalance is present
                        // and non-empty. The date shown is toDate from the last search, so a
                        // search must have run first.
                        closingBalanceText.setText("Closing Balance : N/A");
                        closingDateText.setText("");
                        if (responseObj.has("closingBalance")) {
                            String cb = responseObj.getString("closingBalance");
                            if (cb != null && !"".equals(cb)) {
                                closingBalanceText.setText("Closing Balance : Rs. " + FormatUtils.formatAmount(cb));
                                closingDateText.setText("Date : " + toDate.toString());
                            }
                        }
                        // A missing apfPoliceStatementList throws JSONException, caught below
                        // after the closing balance text has already changed.
                        ArrayList<MiniStatement> statements = gson.fromJson(responseObj.getJSONArray("apfPoliceStatementList").toString(), new TypeToken<List<MiniStatement>>() {
                        }.getType());
                        // Each result decides the header and footers anew: the load-more footer
                        // only for more than 10 rows, the header only when there are rows.
                        hideHeaderFooter();
                        activityList.addFooterView(noteFooterView);
                        if (statements.size() > 10) {
                            activityList.addFooterView(footerView);
                        }
                        if (statements.size() > 0)
                            activityList.addHeaderView(headerView);
                        expanded = false;
                        collapse(filterLayout);

                        // A new adapter is made per result, so load-more paging starts over each
                        // time.
                        statementViewAdapter = new StatementViewAdapter(this, statements);
                        activityList.setAdapter(statementViewAdapter);
                        statementViewAdapter.notifyDataSetChanged();
                        activityList.setVisibility(View.VISIBLE);
                    } else {
                        if (responseObj.has("message")) {
                            showError(responseObj.getString("message"));
                        } else {
                            showError("Sorry!!! We are unable to retrieve your full statement. Please try again later.");
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } else {
                try {
                    JSONObject responseObj = new JSONObject(data.getStringExtra("response"));

                    boolean success = responseObj.getBoolean("success");
                    if (success) {

                        Gson gson = new Gson();

                        closingBalanceText.setText("Closing Balance : N/A");
                        closingDateText.setText("");
                        if (responseObj.has("closingBalance")) {
                            String cb = responseObj.getString("closingBalance");
                            if (cb != null && !"".equals(cb)) {
                                closingBalanceText.setText("Closing Balance : Rs. " + FormatUtils.formatAmount(cb));
                                closingDateText.setText("Date : " + toDate.toString());
                            }
                        }
                        // Same handling as the branch above, reading customerStatementList
                        // instead.
                        ArrayList<MiniStatement> statements = gson.fromJson(responseObj.getJSONArray("customerStatementList").toString(), new TypeToken<List<MiniStatement>>() {
                        }.getType());
                        hideHeaderFooter();
                        // The header and footers are added before setAdapter, the order older
                        // ListView versions need for them to appear.
                        if(statements.size()>0)
                            activityList.addHeaderView(headerView);
                        activityList.addFooterView(noteFooterView);
                        if(statements.size()>10)
                            activityList.addFooterView(footerView);
                        expanded = false;
                        collapse(filterLayout);

                        statementViewAdapter = new StatementViewAdapter(this, statements);
                        statementViewAdapter.notifyDataSetChanged();
                        activityList.setAdapter(statementViewAdapter);
                        activityList.setVisibility(View.VISIBLE);
                    } else {
                        if (responseObj.has("message")) {
                            showError(responseObj.getString("message"));
                        } else {
                            showError("Sorry!!! We are unable to retrieve your full statement. Please try again later.");
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        } else {
            // Leaves whatever adapter is attached in place.
            hideHeaderFooter();
        }
    }

    /**
     * removeHeaderView and removeFooterView are safe to call for views that are not attached, so
     * each successful result calls this before adding the views it needs.
     */
    private void hideHeaderFooter() {
        activityList.removeFooterView(noteFooterView);
        activityList.removeFooterView(footerView);
        activityList.removeHeaderView(headerView);
    }

    /**
     * Any menu item, not only Up, restarts HomeActivity with the task cleared, finishes this
     * screen and plays a slide transition. The superclass result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent backIntent = new Intent();
        backIntent.setClass(this, HomeActivity.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(backIntent);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the closed spinner view is overridden to append B.S. The drop-down falls back to
     * ArrayAdapter's own rows from the same resource and shows the bare year.
     */
    class CustomFiscalYearAdapter extends ArrayAdapter<String> {

        ArrayList<String> data;

        public CustomFiscalYearAdapter(Context context, int resource, ArrayList<String> list) {
            super(context, resource, list);
            this.data = list;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(getItem(position) + " B.S.");
            return view;
        }
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, which shows its own error.
     * The device day must match the server day, neither date may be after the server date, start
     * may not follow end, and the span may not exceed serverDaysInterval. With a limit of 365, a
     * 366-day span is rejected and 365 passes.
     */
    private boolean dateValidate() {
        if (!dateEqual(fromServerDate, new Date())) {
            showError("Server date and device date does not match");
            return false;
        } else if (start.after(fromServerDate) || end.after(fromServerDate)) {
            showError("Date cannot be greater than server date");
            return false;
        } else if (start.after(end)) {
            showError("Start date shouldn't be greater than end date.");
            return false;
        } else if (txnDaysInterval > serverDaysInterval) {
            showError("Date difference should not be more than " + serverDaysInterval + " days.");
            return false;
        } else {
            return true;
        }
    }


    /**
     * The millisecond difference is divided by 86,400,000 in long arithmetic, so partial days are
     * dropped: 36 hours gives 1. An end before the start gives a negative count.
     */
    public long dateDifference(Date start, Date end) {
        long different = end.getTime() - start.getTime();
        System.out.println("startDate : " + start);
        System.out.println("endDate : " + end);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        return elapsedDays;
    }

    /**
     * Fills the list with size fake rows whose amounts step by 1000 from 0 and whose types
     * alternate Dr and Cr, starting with Dr. As in the result handlers, the load-more footer is
     * added only past ten rows.
     */
    private void getTestData(int size) {

        ArrayList<MiniStatement> testStatements = new ArrayList<MiniStatement>();
        for (int i = 0; i < size; i++) {
            MiniStatement miniStatement = new MiniStatement();
            miniStatement.setTxnAmount(String.valueOf(i * 1000));
            miniStatement.setVoucherDate("2015-05-02");
            miniStatement.setDesc("Test Transaction " + (i + 1));
            miniStatement.setTxnType(i % 2 == 0 ? "Dr" : "Cr");
            testStatements.add(miniStatement);
        }

        if (testStatements.size() > 10) {
            activityList.addFooterView(footerView);
        }
        activityList.addHeaderView(headerView);
        statementViewAdapter = new StatementViewAdapter(this, testStatements);
        activityList.setAdapter(statementViewAdapter);
    }


}
