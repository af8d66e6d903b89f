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

    public void sendSMS(Activity activity, String message) {
        sendSMS(activity, message, false);
    }

    /**
     * The receivers are registered on the application context and unregister themselves after
     * their one broadcast, so they outlive an activity that finishes here.
     */
    public void sendSMS(Activity activity, String message, boolean finishActivity) {
        final Context context = activity.getApplicationContext();
        String smsNumber = activity.getString(R.string.sms_number);

        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(Constants.SMS_SENT).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(Constants.SMS_DELIVERED).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                context.unregisterReceiver(this);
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
                context.unregisterReceiver(this);
                if (getResultCode() == Activity.RESULT_OK) {
                    ToastUtil.showInfo(ctx, "SMS delivered.");
                } else {
                    ToastUtil.showError(ctx, "SMS not delivered.");
                }
            }
        }, new IntentFilter(Constants.SMS_DELIVERED));

        AppLogger.showDebugLog("Sending request sms to " + smsNumber);
        SmsManager.getDefault().sendTextMessage(smsNumber, null, message, sentIntent, deliveredIntent);

        if (finishActivity) {
            activity.finish();
        }
    }
}
