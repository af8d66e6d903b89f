/*
 * Builds the PIN-based information request dialog. The dialog keeps Send disabled until the input
 * is valid, then composes an SMS from the PIN, a keyword from KeywordFinder and, for loan
 * statements, a loan account number. The SMS is passed to SMSHandler. The dialog's fields are
 * assigned only after show(). The text watchers and the send callback read these fields, so they
 * must not run before the dialog is shown.
 */
package com.dalbetra.cit.sms.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;

public class InformationRequestPopupActivity {

    private CustomFontEdittext pinEditText;
    /**
     * Elapsed-realtime timestamp of the last accepted Send tap, used to drop repeated taps.
     */
    private long mLastClickTime = 0;
    private MaterialDialog dialog;
    CustomFontEdittext loanAccountNum;

    /**
     * enquiryFlag chooses the keyword and whether the loan account field is shown. finishActivity
     * is forwarded to SMSHandler.sendSMS.
     */
    public void promptInformationRequestPopup(final Activity activity, final String enquiryFlag, final boolean isBankingHour, final boolean finishActivity) {
        dialog = new MaterialDialog.Builder(activity)
                .title("Request Information")
                .titleColorRes(R.color.dialog_title_color)
                .customView(R.layout.information_request_form, true)
                .titleGravity(GravityEnum.CENTER)
                .positiveText(R.string.send_sms_button_text)
                .negativeText(R.string.cancelbtn_text)
                .cancelable(false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        KeyboardUtils.hideKeyboard(activity);
                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // ignore repeated taps within one second
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        String pin = pinEditText.getText().toString().trim();
                        KeywordFinder keywordFinder = new KeywordFinder(activity, enquiryFlag);

                        String smsText = "";
                        // For a loan statement the SMS is "PIN KEYWORD ACCOUNT", for example "1234
                        // K 5678". Other flags give "PIN KEYWORD".
                        if (enquiryFlag.equalsIgnoreCase(activity.getString(R.string.enquiry_flag_loan_statement))) {
                            smsText = pin + ' ' + keywordFinder.getDefaultKeyword() + ' ' + loanAccountNum.getText();
                        } else
                            smsText = pin + ' ' + keywordFinder.getDefaultKeyword();

                        // Substring from the PIN length onward drops the PIN itself, so the log
                        // shows "<PIN> KEYWORD …" rather than the digits.
                        System.out.println("Information request sms format : <PIN>" + smsText.substring(pin.length()));

                        SMSHandler smsHandler = new SMSHandler();
                        smsHandler.sendSMS(activity, smsText, finishActivity);
                    }
                })
                .build();

        // The loan account label and field are made visible only for the loan statement flag. For
        // other flags only the PIN decides whether Send is enabled.
        if (enquiryFlag.equalsIgnoreCase(activity.getString(R.string.enquiry_flag_loan_statement))) {
            dialog.getView().findViewById(R.id.textview_loan_account_number).setVisibility(View.VISIBLE);
            dialog.getView().findViewById(R.id.edittext_loan_account_number).setVisibility(View.VISIBLE);
        }

        dialog.show();
        // Send starts disabled. The text watchers below are the only place that re-enables it.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

        // The views are looked up after show(). The send callback and watchers dereference these
        // fields, so they are non-null only from here on.
        loanAccountNum = (CustomFontEdittext) dialog.getCustomView().findViewById(R.id.edittext_loan_account_number);
        pinEditText = (CustomFontEdittext) dialog.getCustomView().findViewById(R.id.edittext_dialog_pin);
        pinEditText.setFilters(InputUtils.getInputFilterForPIN());
        pinEditText.setInputType(InputUtils.PIN_INPUT_TYPE);
        // The password transformation masks the digits on screen, on top of the numeric password
        // input type.
        pinEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        loanAccountNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables Send only when the PIN has at least MIN_PIN_LENGTH characters and the
                // trimmed account number is non-empty. This watcher is attached for every flag,
                // but the account field is only visible for loan statements.
                if (pinEditText.getText().toString().length() >= InputUtils.MIN_PIN_LENGTH && loanAccountNum.getText().toString().trim().length() > 0) {
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                } else {
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pin watcher repeats the account check only for loan statements. For other
                // flags a PIN of MIN_PIN_LENGTH characters is enough, which with the length filter
                // means exactly 4 digits.
                if (enquiryFlag.equalsIgnoreCase(activity.getString(R.string.enquiry_flag_loan_statement))) {
                    if (pinEditText.getText().toString().length() >= InputUtils.MIN_PIN_LENGTH && loanAccountNum.getText().toString().trim().length() > 0) {
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                    } else {
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    }
                } else {
                    if (pinEditText.getText().toString().length() >= InputUtils.MIN_PIN_LENGTH) {
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                    } else {
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
