/*
 * Drops any insert containing a space character and accepts everything else, including
 * punctuation, tabs and newlines.
 */
package com.dalbetra.cit.commonUtils;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class RestrictSpaceFilterText extends DigitsKeyListener {

	/**
	 * To restrict space
	 */
	public RestrictSpaceFilterText() {
		super(false, true);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (Character.isSpaceChar(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}

}
