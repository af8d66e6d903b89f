package com.dalbetra.cit.gprs.customview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Indeterminate progress dialog shown while a request runs.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * Shows the dialog with the given message; an empty message shows the spinner alone.
     */
    public void show(String message) {
        // The message is set before show, so it appears on the first display.
        setMessage(message);
        show();
    }

    /**
     * Closes the dialog if it is showing. The argument is not used; callers pass "".
     */
    public void dismiss(String message) {
        // Calling this on a dialog that is already closed, or never shown, does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
