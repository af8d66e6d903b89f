/*
 * Accepts digit-only inserts and drops the whole insert when any character is a space or a
 * non-digit.
 */
package com.dalbetra.cit.commonUtils;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class RestrictSpaceFilterNumeric extends DigitsKeyListener {

	/**
	 * To restrict space
	 */
	public RestrictSpaceFilterNumeric() {
		super(false, true);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			// Character.isDigit accepts Unicode digits from any script, not just ASCII 0 to 9.
			if (Character.isSpaceChar(source.charAt(i)) || !Character.isDigit(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}

}
