/*
 * Accepts only letters and digits, dropping an entire insert when any character in it is a space,
 * punctuation or symbol.
 */
package com.dalbetra.cit.commonUtils;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class RestrictSpaceFilterAlphaNumeric extends DigitsKeyListener {

	/**
	 * To restrict space
	 */
	public RestrictSpaceFilterAlphaNumeric() {
		super(false, true);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			// Pasting "a-b" or "ab c" drops the whole paste because one bad character rejects
			// everything.
			if (Character.isSpaceChar(source.charAt(i)) || !Character.isLetterOrDigit(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}

}
