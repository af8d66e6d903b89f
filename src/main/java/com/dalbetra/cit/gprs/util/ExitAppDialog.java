/*
 * Shows a yes/no dialog with a centred title asking the user to confirm leaving. It finishes the
 * calling screen only when Yes is pressed; pressing No or dismissing the dialog does nothing.
 */
package com.dalbetra.cit.gprs.util;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbetra.cit.R;

/**
 * The Class ExitAppDialog contains code to show Exit Dialog and to exit application on Yes action.
 */
public class ExitAppDialog {

    /**
     * The context must be an Activity, because the Yes callback casts it to one in order to call
     * finish().
     */
    public void exitWithConfirmation(final Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.display_name)
                .titleColorRes(R.color.dialog_title_color)
                .titleGravity(GravityEnum.CENTER)
                .content(context.getString(R.string.confirm_exit))
                .positiveText(context.getString(R.string.yes))
                .negativeText(context.getString(R.string.no))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }
}
