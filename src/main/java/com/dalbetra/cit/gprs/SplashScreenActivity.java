/*
 * Decides at startup between the SMS flow (StarterActivity) and the online flow (LoginActivity).
 * Online, the path runs from checkPermissionAndProceed to verifyConnection, a GET to an echo
 * endpoint, and then to downloadData, a POST to the bank-detail endpoint. Its listeners store the
 * bank phone, email and contact list in AppController and call toGPRS. No network, a denied
 * phone-state permission or a failed echo call lead to toSMS instead. counter, maxCounter and
 * finished gate toGPRS so that it opens the login screen only once the expected number of
 * bank-detail responses, success or failure, has come in. Both exits wait 3 seconds on a
 * background thread before switching.
 */
package com.dalbetra.cit.gprs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.PermissionUtils;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.ContactModel;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ConnectionManager;
import com.dalbetra.cit.sms.StarterActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends FragmentActivity {
    /**
     * Tag for the bank-detail request queued in downloadData.
     */
    private static final String TAG = "SPLASH";

    /**
     * Set by incrementCounter when counter reaches maxCounter; toGPRS does nothing until then.
     * With maxCounter at 1, the first bank-detail response opens the login screen.
     */
    private boolean finished = false;
    int counter = 0;
    int maxCounter = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cleared here and set again in toGPRS, so the flag becomes true only after the online
        // path has finished.
        AppController.getInstance().setSPLASH_DATA_SYNCED(false);

        setContentView(R.layout.splash);
        //fetching controls
        ButterKnife.bind(SplashScreenActivity.this);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Design size of the splash layout in dp (419 wide, 262 high), turned into pixels for this
        // device.
        int layoutWidthPx = getPx(419);
        int imageHeightPx = getPx(262);

        int screenWidth = displayMetrics.widthPixels;
        int deviceViewWidth = screenWidth - getPx(32);


        // Only screens narrower than the design width plus 32 dp of margin get new params: 80% of
        // the usable width, with height scaled by the 262:419 ratio. For example, at density 2 on
        // a 720 px screen the usable width is 720-64=656, which is below 838, so width is
        // (int)(0.8*656)=524 and height is 524*524/838=327.
        if (deviceViewWidth < layoutWidthPx) {
            int newLayoutWidth = (int) (0.8 * deviceViewWidth);
            int newLayoutHeight = (newLayoutWidth * imageHeightPx) / layoutWidthPx;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newLayoutWidth, newLayoutHeight);
            layoutParams.setMargins(16, 0, 16, 16);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }

        // Offline devices go straight to the SMS flow without asking for the phone-state
        // permission.
        if (ConnectionManager.haveNetworkConnection(SplashScreenActivity.this)) {
            checkPermissionAndProceed();
        } else {
            toSMS();
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation; for example, 32
     * dp at density 1.5 gives 48.5, so 48.
     */
    public int getPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void verifyConnection() {
        // The echo reply is only logged. Any successful response moves on to downloadData, and any
        // error sends the user to the SMS flow.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://mobileapp.service-host.example/newpublicResource/echo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppLogger.showDebugLog(response);
                downloadData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                toSMS();
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void toSMS() {
        // Sleeps 3000 ms off the main thread; the finally block opens StarterActivity even if the
        // sleep is interrupted.
        Thread splashTimer = new Thread() {
            public void run() {
                try {
                    int splashTimer = 3000;
                    sleep(splashTimer);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent intent = new Intent();
                    intent.setClass(SplashScreenActivity.this, StarterActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        };

        splashTimer.start();
    }

    /**
     * A failed bank-detail request still counts toward maxCounter, so the login screen opens
     * without bank data.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            AppLogger.showDebugLog(error.toString());
            incrementCounter();
            toGPRS();
        }
    };

    /**
     * Stores bank data only when "success" is true and "bankDetails" exists. The phone number and
     * email are saved as plain strings, then the phone number is read again as JSON for the
     * contact list. A missing "success" or "bankPhoneNo" key, or text that is not JSON, throws
     * JSONException, which is only logged. Whatever was stored before the failure stays, and
     * toGPRS still runs.
     */
    Response.Listener successListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            incrementCounter();
            AppLogger.showDebugLog(response.toString());
            try {
                if (response.getBoolean("success") && response.has("bankDetails")) {
                    JSONObject bankDetails = response.getJSONObject("bankDetails");
                    if (bankDetails.has("bankPhoneNo")) {
                        AppController.getInstance().setBankPhoneNumber(bankDetails.getString("bankPhoneNo"));
                    }
                    if (bankDetails.has("bankEmailAddress")) {
                        AppController.getInstance().setBankEmailAddress(bankDetails.getString("bankEmailAddress"));

                    }
                    // the phone number field carries an escaped JSON object with the contact list
                    String strContacts = bankDetails.getString("bankPhoneNo").replace("\\", "");
                    AppLogger.showDebugLog(strContacts);

                    // Parsing happens after every backslash in the string has been stripped, not
                    // only those used for escaping.
                    JSONObject objContact = new JSONObject(strContacts);

                    if (objContact.has("contacts")) {

                        Gson gson = new Gson();
                        TypeToken<List<ContactModel>> typeToken = new TypeToken<List<ContactModel>>() {
                        };


                        // Gson maps the "contacts" array to ContactModel objects through the
                        // TypeToken's generic type. setContactList is called only when that key
                        // exists.
                        ArrayList<ContactModel> listContacts = gson.fromJson(objContact.getJSONArray("contacts").toString(), typeToken.getType());
                        AppController.getInstance().setContactList(listContacts);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Runs after the catch, so a malformed reply still counts toward finished and the flow
            // continues to login.
            toGPRS();
        }
    };

    /**
     * Sends an empty JSON object as the body. The reply goes to successListener and any failure to
     * errorListener; both call incrementCounter before toGPRS.
     */
    private void downloadData() {
        JSONObject requestObj = new JSONObject();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://mobileapp.service-host.example/newpublicResource/bankDetail", requestObj, successListener, errorListener);
        AppController.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Uses ==, so finished is set once, when counter first equals maxCounter, and is never cleared
     * afterwards.
     */
    private void incrementCounter() {
        counter++;
        if (counter == maxCounter) {
            finished = true;
        }
    }

    private void checkPermissionAndProceed() {
        // When the permission is missing, the flow resumes in onRequestPermissionsResult once the
        // user answers.
        if (PermissionUtils.checkPhoneStatePermission(SplashScreenActivity.this)) {
            verifyConnection();
        } else {
            PermissionUtils.requestPhoneStatePermission(SplashScreenActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denied phone-state request falls back to SMS.
        if (requestCode == Constants.PERMISSION_READ_PHONE_STATE) {
            // An empty grantResults array, which arrives when the request is interrupted, counts
            // as a denial; other request codes are ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                verifyConnection();
            } else {
                toSMS();
            }
        }
    }

    private void toGPRS() {
        // Both bank-detail listeners call this; the early return keeps it from opening the login
        // screen before finished is set.
        if (!finished) {
            return;
        }
        // Marks the splash data as synced before the delay starts, so the flag is already true
        // while the splash is still showing.
        AppController.getInstance().SPLASH_DATA_SYNCED = true;
        // Same 3000 ms delay as toSMS, after which LoginActivity replaces this activity with a
        // fade.
        Thread splashTimer = new Thread() {
            public void run() {
                try {
                    int splashTimer = 3000;
                    sleep(splashTimer);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent intent = new Intent();
                    intent.setClass(SplashScreenActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        };

        splashTimer.start();
    }
}
