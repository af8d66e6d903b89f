package com.dalbetra.cit.gprs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's input field, used in its layouts in place of a plain EditText.
 */
public class CustomFontEdittext extends EditText {

    public CustomFontEdittext(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; every constructor only passes through
     * to EditText.
     */
    public CustomFontEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
