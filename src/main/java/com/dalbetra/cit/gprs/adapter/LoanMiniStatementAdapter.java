/*
 * Shows loan statement rows, one per entry, with the value date, total amount, principal credit,
 * debit and balance, description, interest paid and income reversed. A row is inflated only when
 * no recycled view is offered, and its child views are cached in a holder kept in the view's tag.
 * Every row is disabled, so the list ignores taps on them.
 */
package com.dalbetra.cit.gprs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.model.LoanMiniStatement;

import java.util.List;

public class LoanMiniStatementAdapter extends BaseAdapter {

    private Context context;
    private List<LoanMiniStatement> data;


    public LoanMiniStatementAdapter(Context context, List<LoanMiniStatement> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LoanMiniStatement getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return position;
    }


    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes rows neither clickable nor selectable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row exists, so one is inflated and its views are
        // looked up once; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.loan_mini_statement_item,
                    parent, false);
            // Holder field names differ from the ids: tvCr and tvDr show principal credit and
            // debit.
            holder.tvDate =(CustomFontTextView) view.findViewById(R.id.tvValueDate);
            holder.tvCr = (CustomFontTextView) view.findViewById(R.id.tvCredit);
            holder.tvBalance = (CustomFontTextView) view.findViewById(R.id.tvBalance);
            holder.imgTxnType = (ImageView) view.findViewById(R.id.imgTxnType);
            holder.tvMonthName =  (CustomFontTextView) view.findViewById(R.id.monthName);
            holder.tvDescription = (CustomFontTextView) view.findViewById(R.id.tvDescription);
            holder.tvDr = (CustomFontTextView) view.findViewById(R.id.tvDebit);
            holder.tvPrinBalance = (CustomFontTextView) view.findViewById(R.id.tvPrinBalance);
            holder.tvIncomeReversed = (CustomFontTextView) view.findViewById(R.id.tvIncomeReversed);
            holder.tvInterestPaid = (CustomFontTextView) view.findViewById(R.id.tvInterestPaid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        LoanMiniStatement item = data.get(position);

        holder.tvDate.setText(item.getValueDate());
        // The balance view shows the total amount, while the principal balance has its own
        // labelled view below.
        holder.tvBalance.setText(""+item.getTotalAmount());
        holder.tvCr.setText("Prin Cr. " + item.getCredit());
        holder.tvDr.setText("Prin Dr. " + item.getDebit());
        holder.tvPrinBalance.setText("Prin Balance " +item.getBalance());
        // Appending an empty string turns the description into text, so a null value prints as the
        // word null.
        holder.tvDescription.setText(item.getDetailDesc()+"");
        // Label prefixes make each amount readable on its own; for example, interest of 150 shows
        // as "Interest Paid: 150".
        holder.tvInterestPaid.setText("Interest Paid: "+item.getInterestPaid());
        holder.tvIncomeReversed.setText("Income Reversed: "+item.getIncomeReversed());
        return view;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; getView fills all of these
     * fields except the month name and the transaction-type image.
     */
    static class ViewHolder {
        public CustomFontTextView tvDate;
        public CustomFontTextView tvBalance;
        public CustomFontTextView tvMonthName;
        public CustomFontTextView tvCr;
        public CustomFontTextView tvDr;
        public CustomFontTextView tvDescription;
        public CustomFontTextView tvPrinBalance;
        public CustomFontTextView tvIncomeReversed;
        public ImageView imgTxnType;
        public CustomFontTextView tvInterestPaid;
    }
}
