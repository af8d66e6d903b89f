/*
 * Holds shared input limits, Android input types and factory methods for InputFilter arrays. The
 * dialogs apply these to their text fields. Each factory builds a new array on every call, and the
 * filters run in array order.
 */
package com.dalbetra.cit.sms.utils;

import android.text.InputFilter;
import android.text.InputType;

import com.dalbetra.cit.commonUtils.AlphabetOnly;
import com.dalbetra.cit.commonUtils.DecimalDigitsInputFilter;
import com.dalbetra.cit.commonUtils.RestrictSpaceFilterAlphaNumeric;
import com.dalbetra.cit.commonUtils.RestrictSpaceFilterNumeric;

public class InputUtils {
    public static final int MAX_PIN_LENGTH = 4;
    public static final int MIN_CREDIT_CARD_LENGTH = 16;
    /**
     * MIN_PIN_LENGTH equals MAX_PIN_LENGTH, so with the PIN length filter a PIN is valid only at
     * exactly 4 characters.
     */
    public static final int MIN_PIN_LENGTH = 4;
    public static final int MAX_AMOUNT_LENGTH = 9;
    public static final int MAX_AMOUNT_DECIMAL_LENGTH = 2;
    public static final int PIN_TYPE = 2;
    /**
     * A numeric class with the password variation shows a number keypad and tells the system the
     * field is secret.
     */
    public static final int PIN_INPUT_TYPE = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    public static final int ACCOUNT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT;
    public static final int MIN_ACCOUNT_LENGTH = 5;
    public static final int MAX_ACCOUNT_LENGTH = 16;
    public static final int MIN_TXN_PASSWORD_LENGTH = 8;
    public static final int MAX_TXN_PASSWORD_LENGTH = 20;
    public static final int MAX_PAYMENT_CODE = 60;
    public static final int MAX_LOAN_ACCOUNT_LENGTH = 20;
    public static final int MAX_ACCOUNT_FOR_BANK = 11;
    public static final int MAX_PAYMENT_NAME = 60;

    /**
     * The space-restricting numeric filter runs first. Then LengthFilter truncates the input to
     * MAX_PIN_LENGTH characters.
     */
    public static InputFilter[] getInputFilterForPIN() {

        InputFilter[] pinFilter = new InputFilter[]{
                new RestrictSpaceFilterNumeric(),
                new InputFilter.LengthFilter(MAX_PIN_LENGTH)
        };
        return pinFilter;
    }

    /**
     * Only caps the length at MAX_TXN_PASSWORD_LENGTH. The minimum of 8 is not enforced by this
     * filter.
     */
    public static InputFilter[] getInputFilterForTxnPassword() {

        InputFilter[] txnFilter = new InputFilter[]{
                new InputFilter.LengthFilter(MAX_TXN_PASSWORD_LENGTH)
        };
        return txnFilter;
    }

    /**
     * The alphanumeric space filter runs first, then LengthFilter caps account numbers at
     * MAX_ACCOUNT_LENGTH, which is 16.
     */
    public static InputFilter[] getInputFilterForAccountNumber() {

        InputFilter[] accountNoFilter = new InputFilter[]{
                new RestrictSpaceFilterAlphaNumeric(),
                new InputFilter.LengthFilter(MAX_ACCOUNT_LENGTH)
        };
        return accountNoFilter;
    }


    /**
     * DecimalDigitsInputFilter receives the 9-character total and 2 decimal places. LengthFilter
     * then caps the whole text at 9 characters.
     */
    public static InputFilter[] getInputFilterForAmount() {

        InputFilter[] amountFilter = new InputFilter[]{
                new DecimalDigitsInputFilter(MAX_AMOUNT_LENGTH,MAX_AMOUNT_DECIMAL_LENGTH),
                new InputFilter.LengthFilter(MAX_AMOUNT_LENGTH)
        };
        return amountFilter;

    }

    /**
     * Here the length cap of MAX_PAYMENT_NAME runs before the AlphabetOnly filter.
     */
    public static InputFilter[] getNameFilter() {
        InputFilter[] nameFilter = new InputFilter[]{
        new InputFilter.LengthFilter(MAX_PAYMENT_NAME), new AlphabetOnly(),
        };
        return nameFilter;
    }
    /**
     * Same 60-character cap as getNameFilter, without the alphabet restriction.
     */
    public static InputFilter[] getNameTextFilter() {
        InputFilter[] nameTxtFilter = new InputFilter[]{
        new InputFilter.LengthFilter(MAX_PAYMENT_NAME)
        };
        return nameTxtFilter;
    }

}
