/*
 * Lets the user pick a statement period with day, month and year spinners, checks that period,
 * sends it to the server screen as a request, and then shows the returned rows in a list. onCreate
 * reads the server date and the largest allowed span from AppController and fills the spinners
 * with defaults. search converts both chosen dates, validates them against those values, and
 * starts ServerActivity with the request JSON. onActivityResult parses the returned list,
 * collapses the filter panel and rebuilds the list's header, footers and adapter. The fields
 * start, end and txnDaysInterval are written by search and must be set before dateValidate reads
 * them.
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
import com.dalbetra.cit.gprs.adapter.CitFullStatementViewAdapter;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.NepaliFontTextView;
import com.dalbetra.cit.gprs.model.CitFullStatement;
import com.dalbetra.cit.gprs.util.AppLogger;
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

public class GPRSCitFullStatementActivity extends BaseLockedActivity {

    /**
     * Request code that ties the ServerActivity result back to this screen in onActivityResult. A
     * result with any other code is handled as a failed or cancelled one.
     */
    private static final int REQUEST_GET_STATEMENT = 67;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The chosen period after conversion, parsed as yyyy-MM-dd. search sets these fields and
     * dateValidate reads them.
     */
    Date start, end;
    Date s1, e1;
    /**
     * Whole days between start and end, as computed by dateDifference. dateValidate compares it
     * with serverDaysInterval.
     */
    long txnDaysInterval;
    /**
     * Longest span in days that a request may cover, read once in onCreate.
     */
    int serverDaysInterval;
    /**
     * Upper limit for both chosen dates. It falls back to the device's current date when the
     * server date cannot be parsed.
     */
    Date fromServerDate;
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    Spinner fromDay;
    Spinner fromMonth;
    Spinner fromYear;
    Spinner toDay;
    Spinner toMonth;
    Spinner toYear;
    LinearLayout llSpinner;
    ListView activityList;
    private CitFullStatementViewAdapter citFullStatementAdapter;
    /**
     * Whether the filter panel is open. It starts true, is flipped by taps on topLayout, and is
     * set to false when a result arrives.
     */
    private boolean expanded = true;
    private LinearLayout filterLayout;
    private LinearLayout topLayout;
    private View headerView;
    private View footerView;
    private View noteFooterView;
    private String toDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gprs_statement_view);
        ButterKnife.bind(this);

        // The feature code from the launching intent supplies the default action bar title further
        // down.
        if (getIntent().getExtras() != null) {
            featureCode = getIntent().getStringExtra("tag");
        }

        // Header and footer views are inflated once and reused; each result adds the ones it
        // needs.
        headerView = getLayoutInflater().inflate(R.layout.cit_full_stmt_header,
                activityList, false);
        footerView = getLayoutInflater().inflate(R.layout.list_footer_view,
                activityList, false);
        noteFooterView = getLayoutInflater().inflate(R.layout.note_footer_view,
                activityList, false);

        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        llSpinner.setVisibility(View.GONE);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);

        // Each tap on the load-more footer asks the adapter for more rows. Once hasMore reports
        // that none are left, the footer is taken off so it cannot be tapped again.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                citFullStatementAdapter.loadMore();
                if (!citFullStatementAdapter.hasMore()) {
                    activityList.removeFooterView(footerView);
                }
            }
        });
        String serverDate = AppController.getInstance().getServerDate();
        try {
            // The server date string must be in yyyy-MM-dd form, and any other form triggers the
            // fallback to the current time.
            fromServerDate = formatter.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
            fromServerDate = new Date();
        }
        //Get server days interval from server.
        serverDaysInterval = AppController.getInstance().getMaxFullStatementDaysInterval();
        // Runs after fromServerDate is set. It reads the server date again by itself to choose the
        // spinner defaults.
        loadFiscalYears();
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the top bar toggles the filter panel, and expanded is updated before the
                // animation starts.
                if (!expanded) {
                    expanded = true;
                    expand(filterLayout);
                } else {
                    expanded = false;
                    collapse(filterLayout);
                }
            }
        });

        // An explicit title extra takes priority over the title looked up for the feature code.
        String title = MenuConstants.getTitle(featureCode);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Opens v by animating its height from 1 pixel up to its measured height. The final frame
     * switches to WRAP_CONTENT, so later content changes still resize the view. For example, a 300
     * px panel on a screen with density 2 animates over 150 ms.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Intermediate frames scale the target height linearly. For example, 300 px at
                // interpolatedTime 0.5 gives 150 px.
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

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Every menu item, including Up, returns to HomeActivity as the only activity in a new task
     * and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and sends the statement request. It stops with a toast when any spinner is still on
     * its first position, which serves as the unselected placeholder.
     */
    void search() {

        final JSONObject requestJson = new JSONObject();

        if (fromDay.getSelectedItemPosition() == 0 ||
                fromMonth.getSelectedItemPosition() == 0
                || fromYear.getSelectedItemPosition() == 0 || toDay.getSelectedItemPosition() == 0 ||
                toMonth.getSelectedItemPosition() == 0 || toYear.getSelectedItemPosition() == 0) {
            ToastUtil.showError(this, "Please select proper date");
        } else {


            NepaliDateConverter nepaliDateConverter = new NepaliDateConverter();
            int yearSelected = Integer.parseInt(fromYear.getSelectedItem().toString());
            // Month and day come from the spinner position, so position n means month or day n,
            // while the year comes from the item text.
            int monthSelected = fromMonth.getSelectedItemPosition();
            int daySelected = fromDay.getSelectedItemPosition();

            // Pads single digits. For example, year 2077 with month position 4 and day position 9
            // gives 2077.04.09 as fromDate.
            String monthFormatted = monthSelected < 10 ? "0" + monthSelected : "" + monthSelected;
            String dayFormatted = daySelected < 10 ? "0" + daySelected : "" + daySelected;

            int toYearSelected = Integer.parseInt(toYear.getSelectedItem().toString());
            int toMonthSelected = toMonth.getSelectedItemPosition();
            int toDaySelected = toDay.getSelectedItemPosition();

            String toMonthFormatted = toMonthSelected < 10 ? "0" + toMonthSelected : "" + toMonthSelected;
            String toDayFormatted = toDaySelected < 10 ? "0" + toDaySelected : "" + toDaySelected;
            final String fromDate = yearSelected + "." + monthFormatted + "." + dayFormatted;
            final String toDate = toYearSelected + "." + toMonthFormatted + "." + toDayFormatted;
            /*Start English Date From NepaliDateConvertor*/
            String startDate = nepaliDateConverter.convertDate(yearSelected, monthSelected, daySelected, 1);
            AppLogger.showLog("Start Nepali Date: " + yearSelected + "-" + monthSelected + "-" + daySelected);
            AppLogger.showLog("Start English Date: " + startDate);
            /*End English Date Conversion*/
            String endDate = nepaliDateConverter.convertDate(toYearSelected, toMonthSelected, toDaySelected, 1);
            AppLogger.showLog("End Nepali Date: " + toYearSelected + "-" + toMonthSelected + "-" + toDaySelected);
            AppLogger.showLog("End English Date: " + endDate);
            /**
             * Check date validations
             */
            if (startDate.equalsIgnoreCase("false")) {
                ToastUtil.showError(this, "From date is invalid");
            } else if (endDate.equalsIgnoreCase("false")) {
                ToastUtil.showError(this, "To date is invalid");
            } else {
                try {
                    start = dateFormat.parse(startDate);
                    end = dateFormat.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The interval is computed before validation because dateValidate compares it with
                // serverDaysInterval.
                txnDaysInterval = dateDifference(start, end);
                Log.d("date format start parse", start.toString());
                Log.d("dft start format", dateFormat.format(start));
                Log.d("date format end", end.toString());

                boolean dateCheck = dateValidate();

                if (dateCheck) {
                    try {
                        // The server receives the selected dates in the dotted form built above.
                        // The converted dates are used only for validation.
                        requestJson.put("fromDate", fromDate);
                        requestJson.put("subFeatureCode", "CITSTMT");
                        requestJson.put("toDate", toDate);
                        requestJson.put("insuranceId", 7L);
                        AppLogger.showLog("REQ JSON:::::: " + requestJson.toString());
                        Intent i = new Intent(this, ServerActivity.class);
                        i.putExtra("jsonData", requestJson.toString());
                        i.putExtra("url", "https://mobileapp.service.example/newenquiry/citFullStatement");
                        // The reply comes back in onActivityResult under REQUEST_GET_STATEMENT.
                        startActivityForResult(i, REQUEST_GET_STATEMENT);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Fills the year spinners from the fiscal year interval and preselects a period of about one
     * year that ends on the server date. The to-date is the converted server date, and the
     * from-date is the same month one year earlier. Any exception, such as an interval without a
     * dash or with a non-numeric part, is caught and leaves the spinners as they were.
     */
    private void loadFiscalYears() {
        String fiscalYearInterval = AppController.getInstance().getFiscalYearInterval();
        String[] yearInterval = fiscalYearInterval.split("-");
        try {
            int yearStart = Integer.parseInt(yearInterval[0]);
            int yearEnd = Integer.parseInt(yearInterval[1]);
            ArrayList<String> items = new ArrayList<>();
            /*Show string at first for spinner header*/
            if (!Utility.hasNarc())
                items.add(0, "साल");
            // Years are listed newest first, with a 2 prefix and three-digit padding. For an
            // interval of 74-76 the items are 2076, 2075 and 2074, after the optional header
            // label.
            int i = yearEnd;
            while (i >= yearStart) {
                items.add("2" + String.format("%03d", i));
                i--;
            }

            String serverDate = AppController.getInstance().getServerDate();
            String[] tokens = serverDate.split("-");
            int year = Integer.parseInt(tokens[0]);
            int month = Integer.parseInt(tokens[1]);
            int day = Integer.parseInt(tokens[2]);

            NepaliDateConverter nepaliDateConverter = new NepaliDateConverter();
            // The server date is converted with mode 2, and the result is read as year-month-day.
            // Its month and day are used directly as spinner positions, which matches how search
            // reads them.
            String date[] = nepaliDateConverter.convertDate(year, month, day, 2).split("-");
            toMonth.setSelection(Integer.parseInt(date[1]));
            fromMonth.setSelection(Integer.parseInt(date[1]));
            toDay.setSelection(Integer.parseInt(date[2]));
            int toDayOfMonth = Integer.parseInt(date[2]);
            // Steps the day down until it exists in the same month of the previous year, stopping
            // at 27.
            while (!nepaliDateConverter.testDate(Integer.parseInt(date[0])-1, Integer.parseInt(date[1]), toDayOfMonth, 1) && toDayOfMonth >= 28) {
                toDayOfMonth = toDayOfMonth - 1;
            }
            fromDay.setSelection(toDayOfMonth);

            // A single adapter instance serves both year spinners, so they share one item list. It
            // must be set before the year selections below.
            CustomYearAdapter yearAdapter = new CustomYearAdapter(this, items);
            fromYear.setAdapter(yearAdapter);
            toYear.setAdapter(yearAdapter);
            AppLogger.showLog("Index is ==== "+items.indexOf(date[0]));
            toYear.setSelection(items.indexOf(date[0]));
            int oneYearBack = Integer.parseInt(date[0]) - 1;
            // The from-year is one year before the converted year, so 2077 gives 2076, which is
            // looked up by its text in the same list.
            fromYear.setSelection(items.indexOf("" + oneYearBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when both dates fall on the same calendar day in the default time zone. It compares
     * their yyyyMMdd text, so the time of day is ignored.
     */
    private boolean dateEqual(Date serverDate, Date today) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date1 = sdf.format(serverDate);
        String date2 = sdf.format(today);
        return date1.equals(date2);
    }

    /**
     * Returns whole days from start to end, truncated toward zero, and the result is negative when
     * end comes first. For example, 2020-01-01 to 2020-01-31 gives 30.
     */
    public long dateDifference(Date start, Date end) {
        long diffInMilli = end.getTime() - start.getTime();
        System.out.println("startDate : " + start);
        System.out.println("endDate : " + end);
        System.out.println("different : " + diffInMilli);
        long days = diffInMilli / (24 * 60 * 60 * 1000);

        return days;
    }

    /**
     * Checks three rules in order: neither date is after fromServerDate, start is not after end,
     * and the span is within serverDaysInterval. The first failure shows its message and returns
     * false. Equal dates, and dates equal to the server date, pass because after is strict. With a
     * limit of 365, 2020-01-01 to 2021-01-01 is 366 days and fails.
     */
    private boolean dateValidate() {
        if (start.after(fromServerDate) || end.after(fromServerDate)) {
            showError("Date cannot be greater than server date");
            return false;
        }
        if (start.after(end)) {
            showError("Start date shouldn't be greater than end date.");
            return false;
        } else if (txnDaysInterval > serverDaysInterval) {
            showError("Date difference should not be more than " + serverDaysInterval + " days.");
            return false;
        }
        return true;
    }

    /**
     * Shrinks v linearly from its current measured height and sets it to GONE on the last frame
     * instead of giving it height zero. expand later measures the view and resets its height.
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

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return under REQUEST_GET_STATEMENT is parsed. Anything else, such as a
        // cancelled request, just removes the header and footers from the list.
        if (resultCode == RESULT_OK && requestCode == REQUEST_GET_STATEMENT) {
            try {
                // A missing success key, invalid JSON or a missing citStatementList throws and
                // reaches the catch below, which shows a generic error.
                JSONObject response = new JSONObject(data.getStringExtra(("response")));
                if (response.getBoolean("success")) {
                    AppLogger.showDebugLog("CIT STATEMENT====  " + response.toString());
                    Gson gson = new Gson();
                    // Closes the filter panel and records that state, so the next tap on the top
                    // bar reopens it.
                    expanded = false;
                    collapse(filterLayout);
                    ArrayList<CitFullStatement> statementList = gson.fromJson(response.getJSONArray("citStatementList").toString(), new TypeToken<List<CitFullStatement>>() {
                    }.getType());
                    // The views of an earlier result are removed first, so none is added twice;
                    // the "load more" footer is added only when more than 10 rows came back.
                    hideHeaderFooter();
                    // The header goes on first, then the note footer, so the note sits above the
                    // load-more footer when that one is added.
                    activityList.addHeaderView(headerView);
                    activityList.addFooterView(noteFooterView);
                    if (statementList.size() > 10)
                        activityList.addFooterView(footerView);
                    // A new adapter is built for each result and replaces the previous one.
                    citFullStatementAdapter = new CitFullStatementViewAdapter(GPRSCitFullStatementActivity.this,
                            statementList);
                    citFullStatementAdapter.notifyDataSetChanged();
                    activityList.setAdapter(citFullStatementAdapter);
                    activityList.setVisibility(View.VISIBLE);

                    TextView tvClosingBalance = (TextView) noteFooterView.findViewById(R.id.tvClosingBalance);
                    TextView tvInterest = (TextView) noteFooterView.findViewById(R.id.tvInterest);
                    TextView tvTotalAmount = (TextView) noteFooterView.findViewById(R.id.tvTotalAmount);

                    // Totals are read from the first row. An empty list throws here, and the catch
                    // below shows an error.
                    tvClosingBalance.setText(statementList.get(0).getClosingBalance());
                    tvInterest.setText(statementList.get(0).getInterestPayable());
                    tvTotalAmount.setText(statementList.get(0).getTotalAmount());

                } else {
                    // A message sent by the server is preferred, and otherwise a fixed apology is
                    // shown.
                    if (response.has("message"))
                        showError(response.getString("message"));
                    else
                        showError("Sorry!!! We are unable to retrieve your full statement. Please try again later.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(getString(R.string.error_unable_to_process));
            }
        } else {
            hideHeaderFooter();

        }
    }

    /**
     * Removes both footers and the header. Removing a view that is not attached simply returns
     * false, so this can run before every re-add.
     */
    private void hideHeaderFooter() {
        activityList.removeFooterView(noteFooterView);
        activityList.removeFooterView(footerView);
        activityList.removeHeaderView(headerView);
    }

    /**
     * Year spinner adapter that draws each item with year_spinner_item. Position 0 is shown as it
     * is, and every other item gets a suffix label appended.
     */
    class CustomYearAdapter extends ArrayAdapter<String> {
        ArrayList<String> data;

        public CustomYearAdapter(Context context, ArrayList<String> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
            data = objects;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and convertView is not reused.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(R.layout.year_spinner_item, parent, false);
            NepaliFontTextView t = (NepaliFontTextView) v.findViewById(R.id.yearNepali);
            if (position == 0)
                t.setText(getItem(position));
            else
                t.setText(getItem(position) + " वि सं");
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(R.layout.year_spinner_item, parent, false);
            NepaliFontTextView t = (NepaliFontTextView) v.findViewById(R.id.yearNepali);
            if (position == 0)
                t.setText(getItem(position));
            else
                t.setText(getItem(position) + " वि सं");
            return v;
        }

    }
}
