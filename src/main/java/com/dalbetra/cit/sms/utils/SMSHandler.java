/*
 * Sends a request text to the number in the sms_number resource and shows the outcome as toasts.
 * Each send builds sent and delivered PendingIntents bound to this package, registers the two
 * result receivers once per application context, passes the text to SmsManager, and can then
 * finish the calling activity. The static registeredOn field is what stops the receivers from
 * being registered twice.
 */
package com.dalbetra.cit.sms.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ToastUtil;

/**
 * Sends a request SMS to the bank's number and tells the user when it is sent and delivered.
 */
public class SMSHandler {

    /**
     * The application context that holds the app's one pair of receivers.
     */
    private static Context registeredOn;

    /**
     * Sends the text and leaves the calling activity open.
     */
    public void sendSMS(Activity activity, String message) {
        sendSMS(activity, message, false);
    }

    /**
     * One pair of receivers for the app, registered on the application context with the first SMS,
     * so they outlive an activity that finishes here and each broadcast shows one toast.
     */
    public void sendSMS(Activity activity, String message, boolean finishActivity) {
        final Context context = activity.getApplicationContext();
        String smsNumber = activity.getString(R.string.sms_number);

        // The same request code 0 and the same action give the same PendingIntent on every send.
        // setPackage keeps the broadcast inside this app, and FLAG_IMMUTABLE stops the sender from
        // filling in the intent.
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(Constants.SMS_SENT).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(Constants.SMS_DELIVERED).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);

        // This is an identity check. The application context is the same object for the app's
        // whole life, so registration happens once; a second registration would add a second pair,
        // and each broadcast would then show two toasts.
        if (registeredOn != context) {
            registeredOn = context;
            registerReceivers(context);
        }

        AppLogger.showDebugLog("Sending request sms to " + smsNumber);
        // A null service centre address means the device's default one is used.
        SmsManager.getDefault().sendTextMessage(smsNumber, null, message, sentIntent, deliveredIntent);

        if (finishActivity) {
            // Finishing comes after the send call. The receivers hold the application context, so
            // the toasts still show after this activity is gone.
            activity.finish();
        }
    }

    private static void registerReceivers(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // getResultCode carries the SmsManager result for the sent broadcast; any code
                // other than OK and the two named errors gets the generic failure message.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        ToastUtil.showInfo(ctx, "SMS sent.");
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        ToastUtil.showError(ctx, "SMS not sent: no service.");
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        ToastUtil.showError(ctx, "SMS not sent: radio off.");
                        break;
                    default:
                        ToastUtil.showError(ctx, "SMS not sent.");
                        break;
                }
            }
        }, new IntentFilter(Constants.SMS_SENT));

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The delivery receiver only tells success from failure, so any code other than
                // RESULT_OK is shown as not delivered.
                if (getResultCode() == Activity.RESULT_OK) {
                    ToastUtil.showInfo(ctx, "SMS delivered.");
                } else {
                    ToastUtil.showError(ctx, "SMS not delivered.");
                }
            }
        }, new IntentFilter(Constants.SMS_DELIVERED));
    }
}
