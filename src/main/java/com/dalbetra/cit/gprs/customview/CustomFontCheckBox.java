package com.dalbetra.cit.gprs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The app's check box, used in its layouts in place of a plain CheckBox.
 */
public class CustomFontCheckBox extends CheckBox {

    public CustomFontCheckBox(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; the others also only pass through to
     * CheckBox.
     */
    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
