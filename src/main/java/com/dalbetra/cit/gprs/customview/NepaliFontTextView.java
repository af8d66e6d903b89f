package com.dalbetra.cit.gprs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view for Nepali text such as dates and narrations.
 */
public class NepaliFontTextView extends TextView {

    public NepaliFontTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; all three only pass through to
     * TextView.
     */
    public NepaliFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NepaliFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
