/*
 * Provides emptiness tests for strings, edit fields and spinners, and whitespace collapsing.
 */
package com.dalbetra.cit.commonUtils;

import android.widget.EditText;
import android.widget.Spinner;

public class StringUtils {

	public static String trimSpaces(String s) {
		// "  a \t b " becomes "a b"; a null or blank input is returned unchanged.
		return (isReallyEmpty(s)) ? s : s.replaceAll("\\s+", " ").trim();
	}

	public static boolean isReallyEmpty(String s) {
		return (s == null || s.trim().length() < 1);
	}

	public static boolean isReallyEmpty(EditText editText) {
		return isReallyEmpty(editText.getText().toString());
	}

	public static boolean isEmpty(Spinner spinner) {
		return spinner.getSelectedItemPosition() < 0;
	}

	public static boolean isReallyEmpty(Spinner spinner) {
		// Treats position 0 as unselected too, whereas isEmpty counts only -1, meaning no
		// selection.
		return spinner.getSelectedItemPosition() < 1;
	}

}
