/*
 * Runs the home screen after login. It shows the customer's insurance accounts in a swipeable
 * pager, refreshes balances from the server and offers logout, contact, e-mail and branch-map
 * actions. onCreate sends users without a session token back to login; otherwise it binds views
 * and wires the pager through init. A refresh posts a balance request on the app's request queue.
 * When Utility.isOnlyCitFund() holds, a refresh also starts ServerActivity for a previous balance,
 * whose reply arrives in onActivityResult, the same route logout takes. Shared flags and a
 * main-thread Handler drive the spinning refresh icon and a "Synced ..." label that is rewritten
 * every minute.
 */
package com.dalbetra.cit.gprs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.OnOneClickListener;
import com.dalbetra.cit.commonUtils.PermissionUtils;
import com.dalbetra.cit.gprs.activities.BranchMapActivity;
import com.dalbetra.cit.gprs.activities.GPRSComplainActivity;
import com.dalbetra.cit.gprs.activities.GPRSPasswordChangePreferences;
import com.dalbetra.cit.gprs.adapter.MenuPagerAdapter;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.customview.CustomProgressDialog;
import com.dalbetra.cit.gprs.model.Insurance;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ToastUtil;
import com.dalbetra.cit.gprs.util.Utility;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Set false when a fund refresh starts and true once the current-balance reply has been
     * handled. balanceSynced only acts when it is true.
     */
    boolean citFundCurrentBalanceSynced;
    boolean citFundPreviousBalanceSynced;
    /**
     * Filled by the generated view binder during ButterKnife.bind in onCreate, which is why these
     * three fields are package-private: the binder assigns them directly.
     */
    CustomFontTextView tvCurrent_blc;
    CustomFontTextView tvCustomerId;
    CustomFontTextView insurance_text;
    private ViewPager pager;
    private CustomProgressDialog progressDialog;
    private ImageView imgRefresh;
    /**
     * Guard against overlapping refreshes. refreshAccounts sets it, and only stopBalanceSync
     * clears it, on the main thread.
     */
    private boolean isRefreshing;
    CustomFontTextView tvLastSync;
    /**
     * Interval in milliseconds between rewrites of the "Synced ..." label; 60000 ms is one minute.
     */
    long sync_duration = 60000;
    /**
     * Created on the main thread along with the activity, so every Runnable posted to it runs on
     * the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Rewrites the label from the stored sync date; a sync three minutes earlier shows "Synced 3
     * minutes ago". It then reposts itself, forming a one-minute cycle that runs until its
     * callbacks are removed.
     */
    private Runnable mUpdate = new Runnable() {

        @Override
        public void run() {
            String refreshTime = "Synced " + DateUtils.getRelativeTimeSpanString(AppController.getInstance().getBalanceSyncedDate().getTime());
            tvLastSync.setText(refreshTime);
            mHandler.postDelayed(mUpdate, sync_duration);
        }
    };
    /**
     * Ends a refresh: clears the busy flag so refreshAccounts can start again, and stops the
     * refresh icon's rotation.
     */
    Runnable stopBalanceSync = new Runnable() {

        @Override
        public void run() {
            isRefreshing = false;
            imgRefresh.clearAnimation();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = ((AppController) getApplication()).getToken();
        // An absent or empty token sends the user to login in a fresh task, clearing this and the
        // other activities in the back stack. The return stops the code below from looking up
        // views in a screen that has no layout.
        if (token == null || "".equals(token)) {
            ToastUtil.showError(this, getString(R.string.session_timeout));
            Intent i = new Intent(this, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        } else {
            setContentView(R.layout.gprs_home);
            // Must run after setContentView so the generated binder can find its three views; init
            // reads those fields straight away.
            ButterKnife.bind(this);
            init();
            findViewById(R.id.toolbar_dropdown_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogoutDialog();
                }
            });
        }
        imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
        tvLastSync = (CustomFontTextView) findViewById(R.id.tvLastSync);
        if(tvLastSync!=null){
            // Placeholder text until the first mUpdate run a minute later, or a successful
            // refresh, replaces it.
            tvLastSync.setText("Synced 0 minute ago");
        }
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshAccounts();
            }
        });
        // Starts the one-minute label cycle; onDestroy removes it.
        mHandler.postDelayed(mUpdate, sync_duration);

        ImageButton btnChangePin = (ImageButton) findViewById(R.id.btnChangePin);
        ImageButton btnFeedback = (ImageButton) findViewById(R.id.btnFeedback);
        // These buttons may be missing from the layout, so each one is wired only when it is
        // found.
        if(btnChangePin != null) {
            btnChangePin.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    Intent i = new Intent(HomeActivity.this, GPRSPasswordChangePreferences.class);
                    startActivity(i);
                }
            });
        }

        if(btnFeedback != null){
            btnFeedback.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    Intent i = new Intent(HomeActivity.this, GPRSComplainActivity.class);
                    startActivity(i);
                }
            });
        }
    }


    private void init() {

        CustomFontTextView tvCustomerName = (CustomFontTextView) findViewById(R.id.tvCustomerName);
        if(tvCustomerName != null){
            tvCustomerName.setText(AppController.getInstance().getCustomerName());
        }
        // The header is filled from the first account, so the list must hold at least one entry or
        // get(0) throws. onPageSelected later indexes this same list by page position, so each
        // pager page needs a matching entry.
        final ArrayList<Insurance> insurances = AppController.getInstance().getInsurances();
        tvCustomerId.setText(insurances.get(0).getSchemeNlkId());
        tvCurrent_blc.setText("NPR " + insurances.get(0).getAvailableBalance());
        MenuPagerAdapter adapter = new MenuPagerAdapter(this.getSupportFragmentManager(), this);
        pager = (ViewPager) findViewById(R.id.menuViewPager);
        pager.setAdapter(adapter);

        if (Utility.isMultipleInsuranceGroup()) {
            insurance_text.setText(insurances.get(0).getInsuranceName());
        } else {
            insurance_text.setText(insurances.get(0).getInsuranceName());
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // With multiple insurance groups the whole header follows the selected page.
                // Otherwise only the insurance name changes, and the id and balance from the first
                // account stay.
                if (Utility.isMultipleInsuranceGroup()) {
                    if (position == 0) {
                        insurance_text.setText(insurances.get(position).getInsuranceName());
                        tvCustomerId.setText(insurances.get(position).getSchemeNlkId());
                        tvCurrent_blc.setText("NPR " + insurances.get(position).getAvailableBalance());
                    } else {
                        insurance_text.setText(insurances.get(position).getInsuranceName());
                        tvCustomerId.setText(insurances.get(position).getSchemeNlkId());
                        tvCurrent_blc.setText("NPR " + insurances.get(position).getAvailableBalance());
                    }

                } else {
                    insurance_text.setText(insurances.get(position).getInsuranceName());
                }
                // Shows a progress dialog for about 500 ms after each page change; one still showing
                // from an earlier change is closed first.
                hideProgress();
                showProgress();
                // Each page change creates its own Timer. Its task runs on the timer's background
                // thread, not on the UI thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Ends the timer's thread once its one task has run.
                        timer.cancel();
                    }
                }, 500);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });

        ImageView viewPagerLeft = (ImageView) findViewById(R.id.viewPagerLeft);
        ImageView viewPagerRight = (ImageView) findViewById(R.id.viewPagerRight);

        // With a single insurance group both arrows are hidden, though their click handlers are
        // still set below.
        if (!Utility.isMultipleInsuranceGroup()) {
            if (viewPagerLeft != null) {
                viewPagerLeft.setVisibility(View.GONE);
            }
            if (viewPagerRight != null) {
                viewPagerRight.setVisibility(View.GONE);
            }
        }

        if (viewPagerLeft != null) {

            viewPagerLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Steps one page back. ViewPager clamps the index, so a tap on page 0 stays on
                    // page 0, and the right arrow likewise stops at the last page.
                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                }
            });
        }
        if (viewPagerRight != null) {
            viewPagerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
            });
        }
    }

    /**
     * Asks for the previous balance through ServerActivity, not the request queue. The request
     * body and endpoint travel as the jsonData and url extras, and the reply comes back in
     * onActivityResult under REQ_CODE_CIT_FUND_PREVIOUS_BALANCE.
     */
    private void requestCitFundPreviousBalance() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("subFeatureCode", getString(R.string.keyword_cit_fund_previous_balance));
            dataObject.put("insuranceId", Utility.getInsuranceId("CIT_FUND"));
            Intent i = new Intent(HomeActivity.this, ServerActivity.class);
            i.putExtra("jsonData", dataObject.toString());
            i.putExtra("url", "https://mobileapp.service.example/newenquiry/balance");
            startActivityForResult(i, Constants.REQ_CODE_CIT_FUND_PREVIOUS_BALANCE);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Each call replaces the field with a new dialog, so hideProgress only reaches the latest one;
     * the page listener closes the old dialog before calling this.
     */
    private void showProgress() {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show("");
    }

    /**
     * Does nothing before the first showProgress, while the field is still null.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss("");
        }
    }

    /**
     * Only the positive button acts. Choosing no or dismissing the dialog leaves the user on this
     * screen, and the back key also lands here.
     */
    private void showLogoutDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.display_name)
                .titleColorRes(R.color.dialog_title_color)
                .titleGravity(GravityEnum.CENTER)
                .theme(Theme.LIGHT)
                .content(getString(R.string.confirm_logout))
                .positiveText(getString(R.string.yes))
                .negativeText(getString(R.string.no))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        makeLogoutRequest();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.REQ_CODE_CIT_FUND_PREVIOUS_BALANCE:
                    try {
                        // The raw reply arrives as the response extra. A reply that is not JSON,
                        // or that lacks success or message, lands in the catch and changes nothing
                        // on screen.
                        String response = data.getStringExtra("response");
                        JSONObject jsonObject = new JSONObject(response);
                        AppLogger.showDebugLog("PREVIOUS BALANCE CIT FUND::: " + jsonObject.toString());
                        if (jsonObject.getBoolean("success")) {
                            // A successful reply without balanceDetail leaves the previous-balance
                            // label as it was.
                            if (jsonObject.has("balanceDetail")) {
                                jsonObject = jsonObject.getJSONObject("balanceDetail");
                                CustomFontTextView citFundPreviousBalance = (CustomFontTextView) findViewById(R.id.citFundPreviousBalance);
                                if (jsonObject.has("availableBalance")) {
                                    // The balance is stored in AppController first and the label
                                    // shows the stored copy, so 1500.00 appears as "NPR 1500.00".
                                    // A balanceDetail without availableBalance shows "N/A".
                                    AppController.getInstance().setCitFundPreviousBalance(jsonObject.getString("availableBalance"));
                                    citFundPreviousBalance.setText("NPR " + AppController.getInstance().getCitFundPreviousBalance());
                                } else {
                                    citFundPreviousBalance.setText("N/A");
                                }
                            }

                        } else {
                            ToastUtil.showError(this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.REQ_CODE_LOGOUT:
                    // The local logout runs only after ServerActivity reports success for the
                    // logout request.
                    ToastUtil.showInfo(this, getString(R.string.logout_successful));
                    AppController.getInstance().logout(this);
                    break;
            }
        }
    }

    private void makeLogoutRequest() {
        // The body is an empty JSON object, {}. ServerActivity takes it with the url, and the
        // outcome returns in onActivityResult under REQ_CODE_LOGOUT.
        JSONObject jsonObject = new JSONObject();
        Intent intent = new Intent(this, ServerActivity.class);
        intent.putExtra("jsonData", jsonObject.toString());
        intent.putExtra("url", "https://mobileapp.service.example/newrequest/logout");
        startActivityForResult(intent, Constants.REQ_CODE_LOGOUT);
    }

    /**
     * Public with a single View parameter, the signature Android requires for a click handler
     * named in a layout's onClick attribute. openCall and showBranches share it.
     */
    public void openEmail(View view) {
        if (TextUtils.isEmpty(AppController.getInstance().getBankEmailAddress())) {
            ToastUtil.showInfo(this, "E-mail address not found.");
        } else {

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("plain/text");
            // The stored value may hold several comma-separated recipients, so "one,two" becomes
            // the two recipients one and two. Spaces around the commas are kept.
            email.putExtra(Intent.EXTRA_EMAIL, AppController.getInstance().getBankEmailAddress().split(","));
            email.putExtra(Intent.EXTRA_SUBJECT, "Support");
            startActivity(Intent.createChooser(email, "Send mail using..."));
        }
    }

    public void openCall(View view) {
        callDialog();
    }

    public void callDialog() {
        // ContactDialog is shown only when at least one contact exists; an empty list gets a toast
        // instead.
        if (AppController.getInstance().getContactList().isEmpty()) {
            ToastUtil.showInfo(HomeActivity.this, "No contact found.");
        } else {
            new ContactDialog().showContactDialog(HomeActivity.this);
        }
    }

    public void showBranches(View view) {
        // Without location permission the user is asked for it. A grant is handled in
        // onRequestPermissionsResult, which then opens the same map with the same extra.
        if (PermissionUtils.checkLocationPermission(HomeActivity.this)) {
            Intent mapIntent = new Intent(HomeActivity.this, BranchMapActivity.class);
            mapIntent.putExtra("branch", true);
            startActivity(mapIntent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            PermissionUtils.requestLocationPermission(HomeActivity.this);
        }
    }

    public void refreshAccounts() {
        // A refresh still running is not started again.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // When Utility.isOnlyCitFund() holds, two requests start together: the current balance
        // over the request queue and the previous balance through ServerActivity. Otherwise one
        // general balance request is sent. Only the current-balance reply, through balanceSynced,
        // ends the fund refresh.
        if (Utility.isOnlyCitFund()) {
            citFundCurrentBalanceSynced = false;
            citFundPreviousBalanceSynced = false;
            requestCitFundBalance();
            requestCitFundPreviousBalance();
        } else {
            requestBalance();
        }
    }

    /**
     * The rotation starts before the body is built, so the icon spins for the whole request.
     */
    private void requestCitFundBalance() {
        Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.rotate);
        imgRefresh.startAnimation(animation);
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("token", AppController.getInstance().getToken());
            dataObject.put("subFeatureCode", getString(R.string.keyword_cit_fund_current_balance));
            dataObject.put("insuranceId", Utility.getInsuranceId("CIT_FUND"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Volley delivers both listeners on the main thread, so the views can be updated directly
        // inside them.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://mobileapp.service.example/newenquiry/balance", dataObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLogger.showDebugLog(response.toString());
                try {
                    // A reply carrying a sessionTimeout key skips the balance entirely. When that
                    // key equals "Y" in any letter case, the user is logged out.
                    if (!response.has("sessionTimeout")) {
                        if (response.getBoolean("success")) {
                            String balance = response.getJSONObject("balanceDetail").getString("availableBalance");
                            AppLogger.showDebugLog("Current Balance is : " + balance);
                            CustomFontTextView citFundCurrentBalance = (CustomFontTextView) findViewById(R.id.citFundCurrentBalance);
                            if (citFundCurrentBalance != null) {
                                citFundCurrentBalance.setText("NPR " + balance);
                            }
                            citFundCurrentBalanceSynced = true;
                            balanceSynced();

                        } else {
                            ToastUtil.showError(HomeActivity.this, response.getString("message"));
                            // A server-side failure still counts as synced, so the refresh ends
                            // and the sync time is stamped as for a success.
                            citFundCurrentBalanceSynced = true;
                            balanceSynced();

                        }
                    } else if (response.getString("sessionTimeout").equalsIgnoreCase("Y")) {
                        ToastUtil.showError(HomeActivity.this, response.getString("message"));
                        AppController.getInstance().logout(HomeActivity.this, true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is handled the same way as a failure, so the spinner does
                    // not keep running.
                    citFundCurrentBalanceSynced = true;
                    balanceSynced();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors stop the spinner without counting as synced.
                AppLogger.showDebugLog(error.toString());
                mHandler.post(stopBalanceSync);
            }
        });
        AppController.getInstance().addToRequestQueue(request, TAG);
    }


    /**
     * Runs after the current-balance reply: it stamps the sync time, rewrites the label and ends
     * the refresh. Removing the pending mUpdate before reposting keeps one cycle running, and the
     * next rewrite falls a full minute after this sync.
     */
    private void balanceSynced() {
        if (citFundCurrentBalanceSynced) {
            AppController.getInstance().setBalanceSyncedDate(new Date());
            String refreshTime = DateUtils.getRelativeTimeSpanString(AppController.getInstance().getBalanceSyncedDate().getTime()).toString();
            tvLastSync.setText("Synced " + refreshTime);
            mHandler.post(stopBalanceSync);
            mHandler.removeCallbacks(mUpdate);
            mHandler.postDelayed(mUpdate, sync_duration);
        }
    }

    /**
     * Balance request used when Utility.isOnlyCitFund() does not hold. It is keyed by the id of
     * the current insurance group.
     */
    private void requestBalance() {

        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("token", AppController.getInstance().getToken());
            jsonRequest.put("subFeatureCode", getString(R.string.keyword_balance_enquiry));
            jsonRequest.put("insuranceId", Utility.getInsuranceId(Utility.getInsuranceGroup()));


        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Here the icon starts spinning only after the body is built, so a JSONException returns
        // before any animation begins.
        Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.rotate);
        imgRefresh.startAnimation(animation);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://mobileapp.service.example/newenquiry/balance", jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLogger.showDebugLog(response.toString());
                try {
                    if (!response.has("sessionTimeout")) {
                        if (response.getBoolean("success")) {
                            JsonParser parser = new JsonParser();
                            String balance = response.getJSONObject("balanceDetail").getString("availableBalance");
                            if (balance == null) {
                                balance = AppController.getInstance().getAvailableBalance();
                            }
                            AppLogger.showDebugLog("New Balance is : " + balance);
                            ((CustomFontTextView) findViewById(R.id.tvCurrent_blc)).setText("NPR " + balance);

                            // Only a successful reply stamps the sync time and restarts the
                            // one-minute label cycle.
                            AppController.getInstance().setBalanceSyncedDate(new Date());
                            String refreshTime = DateUtils.getRelativeTimeSpanString(AppController.getInstance().getBalanceSyncedDate().getTime()).toString();
                            tvLastSync.setText("Synced " + refreshTime);
                            mHandler.removeCallbacks(mUpdate);
                            mHandler.postDelayed(mUpdate, sync_duration);

                        } else {
                            ToastUtil.showError(HomeActivity.this, response.getString("message"));
                        }
                    } else if (response.getString("sessionTimeout").equalsIgnoreCase("Y")) {
                        ToastUtil.showError(HomeActivity.this, response.getString("message"));
                        AppController.getInstance().logout(HomeActivity.this, true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every parsed outcome ends the refresh here: success, failure message, session
                // timeout or JSON error.
                mHandler.post(stopBalanceSync);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.showDebugLog(error.toString());
                mHandler.post(stopBalanceSync);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, TAG);


    }

    @Override
    protected void onDestroy() {
        // Stops the "Synced ..." label cycle, which would otherwise keep this screen alive.
        mHandler.removeCallbacks(mUpdate);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly; it asks for logout confirmation instead.
        showLogoutDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.PERMISSION_ACCESS_FINE_LOCATION:
                // An empty results array means the request was interrupted, and it is treated as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent mapIntent = new Intent(HomeActivity.this, BranchMapActivity.class);
                    mapIntent.putExtra("branch", true);
                    startActivity(mapIntent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else {
                    // Permission Denied
                    ToastUtil.showInfo(this, "Please allow location permission to open map");
                }
                break;
            default:
                break;
        }
    }
}
