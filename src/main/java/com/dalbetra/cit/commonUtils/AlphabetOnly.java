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
		// Lets the whole insert through if even one character in it is a letter or a space; only a
		// chunk with neither is dropped.
		for (int i = start; i < end; i++) {
			if (Character.isLetter(source.charAt(i))
					|| Character.isSpaceChar(source.charAt(i))) {
				return null;
			}
		}
		// An empty result cancels the insert; returning null keeps the source unchanged.
		return "";
	}

}
