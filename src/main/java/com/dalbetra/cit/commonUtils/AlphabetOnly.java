package com.dalbetra.cit.commonUtils;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class AlphabetOnly extends DigitsKeyListener {

	/**
	 * Alphabet letter only that includes space
	 */
	public AlphabetOnly() {
		super(false, true);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Drops the whole insert if any character in it is neither a letter nor a space.
		for (int i = start; i < end; i++) {
			if (!Character.isLetter(source.charAt(i))
					&& !Character.isSpaceChar(source.charAt(i))) {
				return "";
			}
		}
		// An empty result cancels the insert; returning null keeps the source unchanged.
		return null;
	}

}
