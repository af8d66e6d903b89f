/*
 * Lists full statements one per fiscal year. Each row shows the year, the opening and closing
 * balances and a nested non-scrolling list of that year's transactions. Rows are inflated once and
 * recycled through a ViewHolder kept in the view tag, and each bind builds a fresh
 * NlkStatementAdapter for the nested list. updateData swaps the whole list and asks the list view
 * to redraw.
 */
package com.dalbetra.cit.gprs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.customview.NonScrollListView;
import com.dalbetra.cit.gprs.model.FullStatement;

import java.util.ArrayList;
import java.util.List;

public class NLKFullStatementAdapter extends BaseAdapter {

    private List<FullStatement> data;
    private Context context;

    public NLKFullStatementAdapter(Context context, List<FullStatement> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The new list replaces the old reference outright rather than being merged, so after
     * notifyDataSetChanged positions refer to the new list.
     */
    public void updateData(ArrayList<FullStatement> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FullStatement getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id names a different entry once updateData changes the
        // list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A null view means there is nothing to recycle, so the row is inflated and its child
        // views are looked up once and cached in the tag. Later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.nlk_full_statement_list_item, viewGroup, false);
            holder.tvFiscalYr = (CustomFontTextView) view.findViewById(R.id.tvFiscalYr);
            holder.tvOpeningBalance = (CustomFontTextView) view.findViewById(R.id.tvOpeningBalance);
            holder.tvClosingBalance = (CustomFontTextView) view.findViewById(R.id.tvClosingBalance);
            holder.lvTransactions = (NonScrollListView) view.findViewById(R.id.lvTransactions);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        FullStatement fullStatement = data.get(i);

        holder.tvFiscalYr.setText(fullStatement.getFiscalYear());
        holder.tvOpeningBalance.setText("Rs. " + fullStatement.getOpeningBalance());
        holder.tvClosingBalance.setText("Rs. " + fullStatement.getClosingBalance());
        // A new nested adapter is set on every bind, which replaces whatever transactions a
        // recycled row showed before.
        holder.lvTransactions.setAdapter(new NlkStatementAdapter(context, fullStatement.getStatementList()));
        return view;
    }

    static class ViewHolder {
        public CustomFontTextView tvFiscalYr;
        public CustomFontTextView tvOpeningBalance;
        public CustomFontTextView tvClosingBalance;
        public NonScrollListView lvTransactions;
    }
}
