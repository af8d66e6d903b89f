/*
 * Shows a statement list in pages of ten rows, and loadMore grows the visible part until the whole
 * list shows. data holds every entry, while displayData is the prefix currently listed.
 * updateDisplayData recomputes that prefix from page and notifies the list, and it is called from
 * the constructor, updateData and loadMore. Rows alternate background colours and show the
 * narration, signed amount, date, balance and a transaction icon.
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

import java.util.ArrayList;
import java.util.List;

public class StatementViewAdapter extends BaseAdapter {

    private List<MiniStatement> data;
    private List<MiniStatement> displayData;
    private Context context;
    /**
     * Number of ten-row pages currently shown, starting at one.
     */
    int page = 1;

    public StatementViewAdapter(Context context, List<MiniStatement> data) {
        this.context = context;
        this.data = data;
        updateDisplayData();
    }

    public void updateData(ArrayList<MiniStatement> data) {
        this.data = data;
        // New data goes back to the first page, so only the first ten entries of the new list
        // show.
        page = 1;
        updateDisplayData();
    }

    private void updateDisplayData() {
        // For 25 entries, page 1 shows 10 and page 2 shows 20. On page 3, 25 is not above 30, so
        // all 25 show. An empty or short list shows whole.
        if (hasMore()) {
            // subList returns a view over data, not a copy.
            displayData = data.subList(0, page * 10);
        } else {
            this.displayData = data;
        }
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        // True when entries exist beyond the current page, which tells callers whether loadMore
        // would show anything new.
        return data.size() > page * 10;
    }

    public void loadMore() {
        page++;
        updateDisplayData();
    }

    @Override
    public int getCount() {
        return displayData.size();
    }

    @Override
    public MiniStatement getItem(int i) {
        return displayData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.statement_list_view, viewGroup, false);
            holder.tvStatementEn = (CustomFontTextView) view.findViewById(R.id.tvStatementEn);
            holder.tvStatementNp = (NepaliFontTextView) view.findViewById(R.id.tvStatementNp);
            holder.tvAmount = (CustomFontTextView) view.findViewById(R.id.intDueAmt);
            holder.tvDateTime = (NepaliFontTextView) view.findViewById(R.id.tvDateTime);
            holder.tvBalance = (CustomFontTextView) view.findViewById(R.id.tvBalance);
            holder.imgTxnType = (ImageView) view.findViewById(R.id.imgTxnType);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        MiniStatement statement = displayData.get(position);

        if (!Utility.hasNormal()) {
            holder.tvStatementNp.setText(statement.getDesc());
            holder.tvStatementEn.setVisibility(View.GONE);
            holder.tvStatementNp.setVisibility(View.VISIBLE);
        } else {
            if (statement.getFormName().equalsIgnoreCase("BPF_INT_PROVISION_CALCULATION")) {
                holder.tvStatementEn.setText(statement.getDesc());
                holder.tvStatementNp.setVisibility(View.GONE);
                holder.tvStatementEn.setVisibility(View.VISIBLE);
            } else {
                holder.tvStatementNp.setText(statement.getDesc());
                holder.tvStatementEn.setVisibility(View.GONE);
                holder.tvStatementNp.setVisibility(View.VISIBLE);
            }
        }

        // Credits ("CR" in any letter case) show the amount as given. Every other type gets a "- "
        // prefix here and the withdrawal icon on the next line.
        holder.tvAmount.setText(statement.getTxnType().equalsIgnoreCase("CR") ? statement.getTxnAmount() : "- " + statement.getTxnAmount());
        holder.imgTxnType.setImageResource(statement.getTxnType().equalsIgnoreCase("CR") ? R.drawable.ic_deposit_mark : R.drawable.ic_widthdrawal_mark);
        holder.tvDateTime.setText(statement.getVoucherDate());
        // A null balance shows as "Bal. N/A".
        holder.tvBalance.setText("Bal. " + (statement.getBalance() != null ? statement.getBalance() : "N/A"));

        // Even positions use list_color and odd ones white, giving striped rows. The background is
        // set on every bind, so a recycled row takes the colour of its new position.
        view.setBackgroundResource(position % 2 == 0 ? R.color.list_color : R.color.white);
        return view;
    }

    static class ViewHolder {

        public CustomFontTextView tvStatementEn;
        public NepaliFontTextView tvStatementNp;
        public CustomFontTextView tvAmount;
        public NepaliFontTextView tvDateTime;
        public CustomFontTextView tvBalance;
        public ImageView imgTxnType;
    }
}
