/*
 * Shows a dialog that collects a PIN and a mobile number. It keeps Send disabled until the PIN
 * reaches MIN_PIN_LENGTH and the number matches regex. It then sends "PIN KEYWORD MOBILE" through
 * SMSHandler. Fields are assigned only after show(). Both text watchers and the send callback read
 * them, along with the shared mobileNumber and regex fields.
 */
package com.dalbetra.cit.sms.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.RestrictSpaceFilter;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;

public class RecommendServiceRequestPopupActivity {

    private CustomFontEdittext pinEditText;
    private CustomFontTextView accAliasTextView;
    /**
     * Overwritten by every watcher call and by the send callback, so it always holds the latest
     * trimmed field text.
     */
    private String mobileNumber;
    private CustomFontEdittext mobileEditText;
    private MaterialDialog dialog;
    String regex;

    /**
     * Here the keyword is passed in directly instead of being looked up through KeywordFinder.
     */
    public void promptInformationRequestPopup(final Activity activity, final String keyword) {
        dialog = new MaterialDialog.Builder(activity)
                .title("Request Information")
                .titleColorRes(R.color.dialog_title_color)
                .customView(R.layout.recommend_service_request_form, true)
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
                        String pin = pinEditText.getText().toString().trim();
                        mobileNumber = mobileEditText.getText().toString().trim();
                        // Example: PIN "1234", keyword K and mobile "9812345678" give "1234 K
                        // 9812345678".
                        String smsText = pin + ' ' + keyword + ' ' + mobileNumber;
                        System.out.println("Information request sms format : <PIN>" + smsText.substring(pin.length()));

                        SMSHandler smsHandler = new SMSHandler();
                        // The two-argument sendSMS is used, so no finish flag is passed.
                        smsHandler.sendSMS(activity, smsText);
                    }
                })
                .build();
        dialog.show();
        // Send stays disabled until a watcher finds both inputs valid.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

        pinEditText = (CustomFontEdittext) dialog.getCustomView().findViewById(R.id.edittext_dialog_pin);
        pinEditText.setFilters(InputUtils.getInputFilterForPIN());
        pinEditText.setInputType(InputUtils.PIN_INPUT_TYPE);
        pinEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mobileEditText = (CustomFontEdittext) dialog.getCustomView().findViewById(R.id.edittext_mobile_number);
        // LengthFilter(10) truncates input at 10 characters, which is exactly the length the regex
        // accepts.
        mobileEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(10),
                        new RestrictSpaceFilter()
                }

        );

        // The number must be "98" followed by 8 digits, 10 in all. For example "9812345678"
        // matches, but "9712345678" and "981234567" do not.
        regex = "[9][8][0-9]{8}";

        pinEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mobileNumber = mobileEditText.getText().toString().trim();
                // The mobile field is re-read here, so editing only the PIN still revalidates
                // against the current number.
                if (pinEditText.getText().toString().length() >= InputUtils.MIN_PIN_LENGTH && mobileNumber.matches(regex)) {

                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                } else {
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobileEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mobileNumber = mobileEditText.getText().toString().trim();
                // Any earlier error is cleared on each edit, so it only reappears if the new text
                // is still invalid.
                mobileEditText.setError(null);
                if (pinEditText.getText().toString().length() >= InputUtils.MIN_PIN_LENGTH && mobileNumber.matches(regex)) {

                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                } else {
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    // The error appears only once 10 or more characters are typed, so a partly
                    // entered number is not flagged. For example "97123456" shows no error, but
                    // "9712345678" does.
                    if (mobileNumber.length() >= 10 && !mobileNumber.matches(regex)) {
                        mobileEditText.setError(activity.getString(R.string.invalid_mobile));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
