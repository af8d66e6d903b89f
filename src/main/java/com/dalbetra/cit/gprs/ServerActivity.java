/*
 * Runs one JSON POST for a calling activity and hands back the reply as the string extra
 * "response", with no layout of its own. onCreate checks connectivity, reads the "jsonData" and
 * "url" extras, adds the app token and calls makeServerRequest, which shows a progress dialog and
 * queues a Volley request tagged with TAG. The listeners turn the outcome into a result: replies
 * without a "sessionTimeout" key pass through setResponse, while failures become a
 * {"success":false,"message":...} object from setErrorResponse. Both paths return RESULT_OK, so
 * callers must read "success" in the reply; only missing extras or a back press give
 * RESULT_CANCELED.
 */
package com.dalbetra.cit.gprs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomProgressDialog;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ConnectionManager;
import com.dalbetra.cit.gprs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerActivity extends Activity {

    /**
     * Tags the queued request so that onBackPressed can pass the same value to
     * cancelPendingRequests.
     */
    private static final String TAG = ServerActivity.class.getSimpleName();
    /**
     * Request body: the caller's "jsonData" extra parsed as JSON, or an empty object, with "token"
     * added in onCreate before sending.
     */
    JSONObject jsonData;
    /**
     * Target of the POST, read from the "url" extra in onCreate.
     */
    String URL;
    /**
     * Held in a field so that onDestroy and onBackPressed can dismiss the dialog that
     * makeServerRequest shows.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean result = ConnectionManager.haveNetworkConnection(ServerActivity.this);
        // Without a connection the activity finishes at once with an error reply. The return keeps
        // onCreate from reading extras and queuing a request on a finished activity.
        if (!result) {
            setErrorResponse("No Internet Connection!!!!!");
            return;
        }
        Bundle b = getIntent().getExtras();
        if (b != null) {
            try {
                // A missing "jsonData" extra gives an empty body, so the request still carries the
                // token; for example, extras holding only "url" send {"token": ...}.
                if (b.getString("jsonData") != null) {
                    jsonData = new JSONObject(b.getString("jsonData"));
                } else {
                    jsonData = new JSONObject();
                }
                // put replaces any "token" key that the caller supplied with the one from
                // AppController.
                jsonData.put("token", AppController.getInstance().getToken());
                URL = b.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
                setErrorResponse("Unable to process. Please try again later.");
                return;
            }
        } else {
            // With no extras at all there is no URL, so the activity returns RESULT_CANCELED with
            // no "response" extra.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        makeServerRequest();
        getWindow().setBackgroundDrawableResource(R.color.white);
    }

    private void makeServerRequest() {


        progressDialog = new CustomProgressDialog(ServerActivity.this);
        progressDialog.show("");


        AppLogger.showDebugLog("requesting...");

        AppLogger.showDebugLog("Request URL: " + URL);

        // POSTs jsonData as the body; the anonymous subclass replaces the request headers with
        // only a JSON Content-Type.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, jsonData, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Each attempt gets 60000 ms before Volley reports a TimeoutError, which then goes
        // straight to errorListener.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 60000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // no retries: hand the error on to the error listener
                throw error;
            }
        });


        // Queued under TAG, the key that onBackPressed passes to cancelPendingRequests.
        AppController.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Maps Volley failures to error replies: TimeoutError and ServerError get their own messages,
     * and every other error class gets the generic server-problem string.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            AppLogger.showDebugLog(error.toString());
            if (error instanceof TimeoutError) {
                AppLogger.showDebugLog("Timeout error");
                setErrorResponse("Timout Error.");
            } else if (error instanceof ServerError) {
                AppLogger.showDebugLog("Server Error");
                setErrorResponse(getString(R.string.server_connection_error));
            } else {
                AppLogger.showDebugLog("Generic Error");
                setErrorResponse(getString(R.string.some_problem_occurred_server));
            }

        }
    };

    /**
     * A "sessionTimeout" of "Y" (in any case) shows the server's message and logs the user out
     * through AppController. Any other value becomes an "Invalid Response" error, and a reply
     * without the key is returned as it is.
     */
    Response.Listener successListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            AppLogger.showDebugLog(response.toString());
            // Debug log only: the reply with every backslash removed, so nested JSON strings are
            // easier to read.
            AppLogger.showDebugLog(" ESCAPED " + response.toString().replace("\\", ""));
            try {
                if (response.has("sessionTimeout")) {
                    if (response.getString("sessionTimeout").equalsIgnoreCase("Y")) {
                        ToastUtil.showError(ServerActivity.this, response.getString("message"));
                        ((AppController) (ServerActivity.this.getApplication())).logout(ServerActivity.this, true);
                    } else {
                        setErrorResponse("Invalid Response");
                    }
                } else {
                    setResponse(response);
                }

            } catch (JSONException e) {
                // Thrown when a "sessionTimeout" reply lacks a "message" key; it is only logged.
                e.printStackTrace();
            }
            setResponse(response);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss("");
        }
    }


    @Override
    public void onBackPressed() {
        if (progressDialog != null) {
            progressDialog.dismiss("");
        }
        AppController.getInstance().cancelPendingRequests(TAG);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Wraps a message as {"success":false,"message":message}, for example
     * {"success":false,"message":"Timout Error."} for a timeout. It returns this as RESULT_OK so
     * that callers parse one reply format.
     */
    private void setErrorResponse(String message) {
        JSONObject responseObj = new JSONObject();
        try {
            responseObj.put("success", false);
            responseObj.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("response", responseObj.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Passes the server reply through unchanged apart from trimming whitespace around its string
     * form, then finishes.
     */
    private void setResponse(JSONObject response) {
        Intent intent = new Intent();
        intent.putExtra("response", response.toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
