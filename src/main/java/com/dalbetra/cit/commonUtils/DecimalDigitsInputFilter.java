package com.dalbetra.cit.commonUtils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts only text that, after the edit, has up to digitsBeforeZero digits, then optionally a dot
 * and up to digitsAfterZero digits.
 */
public  class DecimalDigitsInputFilter extends DigitsKeyListener{
	Pattern mPattern;

	public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
		// The trailing "||" adds an empty alternative, so an emptied field still matches; with 9
		// and 2, "123.45" passes and "123.456" fails.
		mPattern=Pattern
				.compile("[0-9]{0,"+(digitsBeforeZero)+"}+((\\.[0-9]{0,"+(digitsAfterZero)+"})?)||(\\.)?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
	SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(dest);
        
        // Previews the edit: inserts, replacements and deletions are all checked as the field would read.
        spannableStringBuilder.replace(dstart, dend, source, start, end);

        Matcher matcher = mPattern.matcher(spannableStringBuilder.toString());
        // Rejecting returns the replaced text (none for an insert), so the field keeps its old value.
        if(!matcher.matches()) return dest.subSequence(dstart, dend);
        return null;
	}
	
	public static void main(String []args) {
		Pattern p=Pattern
				.compile("[0-9]{0,9}+((\\.[0-9]{0,2})?)||(\\.)?");

		System.out.println(p.matcher("123.545").matches());
		System.out.println(p.matcher(".54").matches());
		System.out.println(p.matcher("1.2").matches());
		System.out.println(p.matcher("4550454.22").matches());		
		
		System.out.println(p.matcher("89787989787987").matches());
	}

}
