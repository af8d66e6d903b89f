package com.dalbetra.cit.gprs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view for emphasised values, used in its layouts in place of a plain TextView.
 */
public class CustomFontBoldTextView extends TextView {

    public CustomFontBoldTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; none of the constructors adds anything
     * to TextView.
     */
    public CustomFontBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
