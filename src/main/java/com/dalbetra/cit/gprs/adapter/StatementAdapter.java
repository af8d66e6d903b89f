/*
 * Shows mini-statement entries as read-only rows with a narration, amount, date, month and a
 * deposit or withdrawal icon. Which narration view is shown depends on Utility.hasNormal and, when
 * that holds, on the entry's form name. Each row is inflated once and reused through the
 * ViewHolder held in its tag, so every bind sets the visibility of both narration views.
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
import com.dalbetra.cit.gprs.model.MiniStatement;
import com.dalbetra.cit.gprs.util.Utility;

import java.util.List;

public class StatementAdapter extends BaseAdapter {

    private List<MiniStatement> data;
    private Context context;

    public StatementAdapter(Context context, List<MiniStatement> data) {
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
        // No row can be selected or clicked, since false is returned for every position.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.statement_list_item, viewGroup, false);
            holder.tvNarrationEn = (CustomFontTextView) view.findViewById(R.id.tvNarrationEn);
            holder.tvNarrationNp = (NepaliFontTextView) view.findViewById(R.id.tvNarrationNp);
            holder.tvAmount = (CustomFontTextView) view.findViewById(R.id.intDueAmt);
            holder.tvDate = (NepaliFontTextView) view.findViewById(R.id.tvDate);
            holder.imgTxnType = (ImageView) view.findViewById(R.id.imgTxnType);
            holder.tvMonth = (CustomFontTextView) view.findViewById(R.id.tvMonth);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        MiniStatement miniStatement = data.get(i);

        // Without the normal flag, every entry gets the Nepali-font narration plus its month. The
        // month is set only in this branch.
        if (!Utility.hasNormal()) {
            // The filled view is made visible again, since a recycled row may have hidden it.
            holder.tvNarrationEn.setVisibility(View.GONE);
            holder.tvNarrationNp.setVisibility(View.VISIBLE);
            holder.tvNarrationNp.setText(miniStatement.getDesc());
            holder.tvMonth.setText(miniStatement.getMonth());
        } else {
            // Under the normal flag, entries from the interest provision form use the English-font
            // narration and all other entries use the Nepali-font one. Each branch shows one view
            // and hides the other, so a recycled row never shows both.
            if (miniStatement.getFormName().equalsIgnoreCase("BPF_INT_PROVISION_CALCULATION")) {
                holder.tvNarrationEn.setVisibility(View.VISIBLE);
                holder.tvNarrationEn.setText(miniStatement.getDesc());
                holder.tvNarrationNp.setVisibility(View.GONE);
            } else {
                holder.tvNarrationNp.setVisibility(View.VISIBLE);
                holder.tvNarrationNp.setText(miniStatement.getDesc());
                holder.tvNarrationEn.setVisibility(View.GONE);
            }
        }
        holder.tvAmount.setText(miniStatement.getTxnAmount());
        // The date is the part of the voucher date before the first space, with dashes turned into
        // dots, so "a-b-c rest" shows as "a.b.c".
        holder.tvDate.setText(miniStatement.getVoucherDate().split(" ")[0].replace("-", "."));

        /**
         * 'CR' = Deposit :+
         * 'DR' = Withdrawal: -
         */
        if (miniStatement.getTxnType() != null) {
            // "CR" in any letter case picks the deposit mark, and any other non-null type picks
            // the withdrawal mark.
            holder.imgTxnType.setImageResource(miniStatement.getTxnType().equalsIgnoreCase("CR") ? R.drawable.ic_deposit_mark : R.drawable.ic_widthdrawal_mark);
        }
        return view;
    }

    static class ViewHolder {
        public CustomFontTextView tvNarrationEn;
        public NepaliFontTextView tvNarrationNp;
        public CustomFontTextView tvAmount, tvMonth;
        public NepaliFontTextView tvDate;
        public ImageView imgTxnType;
    }
}
