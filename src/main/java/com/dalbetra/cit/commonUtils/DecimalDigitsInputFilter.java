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
        
        // Only pure inserts are previewed; on a replace or delete the old text is checked as is.
        if(dstart == dend){
        	spannableStringBuilder.insert(dstart, source);
        }

        Matcher matcher = mPattern.matcher(spannableStringBuilder.toString());
        // Rejecting returns "" so the typed text is dropped and the field keeps its old value.
        if(!matcher.matches()) return "";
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
