/*
 * Shows long-duration toast messages. It uses either a plain system toast or a PrettyToast with
 * size-16 white text, whose background drawable marks it as success or error.
 */
package com.dalbetra.cit.gprs.util;

import android.content.Context;
import android.widget.Toast;

import com.dalbetra.cit.R;

import ua.com.crosp.solutions.library.prettytoast.PrettyToast;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showInfo(Context context, String message) {

        new PrettyToast.Builder(context)
                .withMessage(message)
                .withDuration(Toast.LENGTH_LONG)
                .withTextSize(16)
                .withTextColor(R.color.white)
                .withBackgroundResource(R.drawable.toast_bg_success)
                .build()
                .show();
    }

    /**
     * Uses the same builder chain as showInfo except for the error background drawable, so styling
     * changes must be made in both methods.
     */
    public static void showError(Context context, String message) {

        new PrettyToast.Builder(context)
                .withMessage(message)
                .withDuration(Toast.LENGTH_LONG)
                .withTextSize(16)
                .withTextColor(R.color.white)
                .withBackgroundResource(R.drawable.toast_bg_error)
                .build()
                .show();

    }
}
