/*
 * Rejects any typed or pasted text that contains a space character; an empty return drops the
 * whole insert, while null accepts it as is.
 */
package com.dalbetra.cit.commonUtils;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class RestrictSpaceFilter extends DigitsKeyListener {

	/**
	 * To restrict space
	 */
	public RestrictSpaceFilter() {
		super(false, true);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Character.isSpaceChar matches space separators only, so tabs and newlines still pass.
		for (int i = start; i < end; i++) {
			if (Character.isSpaceChar(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}

}
