/*
 * Binds a list of LoanInfoDetail records to rows inflated from R.layout.loan_info_detail, copying
 * the eight string fields into bold text views. Currency fields gain a "Rs. " prefix and the rate
 * gains a "%" suffix, while the other fields are shown unchanged.
 */
package com.dalbetra.cit.commonUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontBoldTextView;

import java.util.List;

public class LoanInfoDetailAdapter extends ArrayAdapter<LoanInfoDetail> {

	private List<LoanInfoDetail> recordsList;
	private Context context;

	/**
	 * The list passed in is both handed to the superclass and held in recordsList, which count,
	 * item and view lookups use.
	 */
	public LoanInfoDetailAdapter(Context context, int resource, List<LoanInfoDetail> items) {
		super(context, resource, items);
		this.context = context;
		this.recordsList = items;
	}

	public int getCount() {
		return recordsList.size();
	}

	public LoanInfoDetail getItem(int position) {
		return recordsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when given and inflates a new row only when it is null; every view lookup
	 * is null-checked so a layout lacking an id just skips that field.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowViewItem = convertView;
		LoanInfoDetail ldi = recordsList.get(position);
		if (rowViewItem == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowViewItem = inflater.inflate(R.layout.loan_info_detail, null);
		}

		// A null record returns the row unchanged, so a recycled row would still show the previous
		// record's values.
		if (ldi != null) {
			CustomFontBoldTextView acntName = (CustomFontBoldTextView) rowViewItem.findViewById(R.id.tvAccountName);
			CustomFontBoldTextView interest_due_amount = (CustomFontBoldTextView) rowViewItem.findViewById(R.id.intDueAmt);
			CustomFontBoldTextView interest_rate = (CustomFontBoldTextView) rowViewItem.findViewById(R.id.intRate);
			CustomFontBoldTextView accountNumber = (CustomFontBoldTextView) rowViewItem.findViewById(R.id.accountNumber);
			CustomFontBoldTextView ledgerBalance = (CustomFontBoldTextView) rowViewItem.findViewById(R.id.ledgerBal);
			CustomFontBoldTextView openingDate = (CustomFontBoldTextView) rowViewItem.findViewById(R.id.openingDate);
			CustomFontBoldTextView principal_due_amount = (CustomFontBoldTextView) rowViewItem.findViewById(R.id.principalDueAmt);
			CustomFontBoldTextView total_due_amount = (CustomFontBoldTextView) rowViewItem.findViewById(R.id.totalDueAmt);
			

			// The account-name view takes the group name, e.g. a record with group "Home Loan"
			// shows "Home Loan" there.
			if (acntName != null) {
				acntName.setText(ldi.getAccountGroupName());
			}
			
			if (interest_due_amount != null) {
				// String concatenation turns a null amount into "Rs. null" rather than failing.
				interest_due_amount.setText("Rs. "+ldi.getInterestDueAmount());
			}
			
			if (interest_rate != null) {
				// A rate of "12" is shown as "12%"; a null rate shows "null%".
				interest_rate.setText(ldi.getInterestRate()+"%");
			}
			
			if (accountNumber != null) {
				accountNumber.setText(ldi.getAccountNumber());
			}
			
			if (ledgerBalance != null) {
				ledgerBalance.setText("Rs. "+ldi.getLedgerBalance());
			}
			
			if (openingDate != null) {
				openingDate.setText(ldi.getOpeningDate());
			}
			
			if (principal_due_amount != null) {
				principal_due_amount.setText("Rs. "+ldi.getPrincipalDueAmount());
			}
			
			if (total_due_amount != null) {
				total_due_amount.setText("Rs. "+ldi.getTotalDueAmount());
			}
			
			

		}
		return rowViewItem;

	}
}
