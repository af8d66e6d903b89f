/*
 * Turns monthly mini-statement entries into rows for the nested transaction list of a full
 * statement, showing month, amount, interest and value date. Rows cannot be selected, since
 * isEnabled returns false for every position. Views are inflated once and reused through the
 * ViewHolder stored in the view tag.
 */
package com.dalbetra.cit.gprs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.customview.NepaliFontTextView;
import com.dalbetra.cit.gprs.model.MiniStatement;
import com.dalbetra.cit.gprs.util.FormatUtils;

import java.util.List;

public class NlkStatementAdapter extends BaseAdapter {

    private List<MiniStatement> data;
    private Context context;

    public NlkStatementAdapter(Context context, List<MiniStatement> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MiniStatement getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for each position makes every row unclickable and unhighlighted, so the
        // list is for display only.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only a fresh row is inflated and has its children looked up. A recycled row brings its
        // cached holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.nlk_statement_list_item, viewGroup, false);

            holder.tvMonth = (CustomFontTextView) view.findViewById(R.id.tvMonth);
            holder.tvBalance = (CustomFontTextView) view.findViewById(R.id.tvBalance);
            holder.tvInterest = (CustomFontTextView) view.findViewById(R.id.tvInterest);
            holder.tvDate = (NepaliFontTextView) view.findViewById(R.id.tvDate);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        MiniStatement statement = data.get(i);

        holder.tvMonth.setText(statement.getMonth());
        // The amount is shown as given with a "Rs. " prefix, while the interest goes through
        // FormatUtils.formatAmount first.
        holder.tvBalance.setText("Rs. " + statement.getTxnAmount());
        holder.tvInterest.setText("Interest Rs. " + FormatUtils.formatAmount(statement.getInterest()));
        // The value date is placed unchanged into a NepaliFontTextView.
        holder.tvDate.setText(statement.getValueDate());

        return view;
    }

    static class ViewHolder {
        public CustomFontTextView tvMonth;
        public CustomFontTextView tvBalance;
        public CustomFontTextView tvInterest;
        public NepaliFontTextView tvDate;
    }
}
