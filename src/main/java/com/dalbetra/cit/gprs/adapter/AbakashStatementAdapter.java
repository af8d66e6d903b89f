/*
 * Feeds a list view with one statement row per entry, showing the value date, description, debit,
 * credit and balance. A row is inflated only when no recycled view is offered, and its text views
 * are cached in a holder kept in the view's tag. Every row is disabled, so the list ignores taps
 * on them.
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
import com.dalbetra.cit.gprs.customview.NepaliFontTextView;
import com.dalbetra.cit.gprs.model.AbakashMiniStatement;

import java.util.List;

public class AbakashStatementAdapter extends BaseAdapter {

    private Context context;
    private List<AbakashMiniStatement> data;

    public AbakashStatementAdapter(Context context, List<AbakashMiniStatement> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AbakashMiniStatement getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the data changes.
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
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are looked up once; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row, which the list does itself.
            view = LayoutInflater.from(context).inflate(R.layout.abakash_statement_list_item,
                    parent, false);
            holder.tvValueDate = (CustomFontTextView) view.findViewById(R.id.tvValueDate);
            holder.tvDescription = (CustomFontTextView) view.findViewById(R.id.tvDescription);
            holder.tvDebit = (CustomFontTextView) view.findViewById(R.id.tvDebit);
            holder.tvCredit = (CustomFontTextView) view.findViewById(R.id.tvCredit);
            holder.tvBalance = (CustomFontTextView) view.findViewById(R.id.tvBalance);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        AbakashMiniStatement miniStatement = data.get(position);

        holder.tvBalance.setText(miniStatement.getBalance());
        holder.tvDescription.setText(miniStatement.getDescription());
        // Prefixes label the amounts; for example, a debit of 500 shows as "Dr. 500" and a credit
        // of 200 shows as "Cr. 200".
        holder.tvDebit.setText("Dr. " + miniStatement.getDebit());
        holder.tvCredit.setText("Cr. " + miniStatement.getCredit());
        holder.tvValueDate.setText(miniStatement.getValueDate());
        return  view;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById; getView fills the date,
     * description, debit, credit and balance fields.
     */
    static class ViewHolder {
        public CustomFontTextView tvDate;
        public CustomFontTextView tvAmount;
        public CustomFontTextView tvBalance;
        public CustomFontTextView tvMonth;
        public CustomFontTextView tvCredit;
        public CustomFontTextView tvDebit;
        public CustomFontTextView tvValueDate;
        public CustomFontTextView tvDescription;
        public NepaliFontTextView tvNarrationNp;
        public CustomFontTextView tvNarrationEn;
        public ImageView imgTxnType;
    }
}
