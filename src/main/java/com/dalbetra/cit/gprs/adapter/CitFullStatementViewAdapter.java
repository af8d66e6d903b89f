/*
 * Shows statement rows page by page, ten entries per page, and adds the next page each time
 * loadMore is called. displayData is either a prefix view of the full list or the whole list, and
 * every change to it is followed by a data-set notification. hasMore tells callers whether another
 * page exists. Each row shows the date, balance, credit, debit and description.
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
import com.dalbetra.cit.gprs.model.CitFullStatement;

import java.util.List;

public class CitFullStatementViewAdapter extends BaseAdapter {
    private Context context;
    private List<CitFullStatement> data;
    private List<CitFullStatement> displayData;
    /**
     * The number of pages shown so far, starting at 1, so the visible rows are the smaller of the
     * list size and page * 10.
     */
    int page = 1;

    public CitFullStatementViewAdapter(Context context, List<CitFullStatement> data){
        this.context = context;
        this.data = data;
        updateDisplayData();
    }

    public void loadMore(){
        // Each call adds up to ten rows; for example, 25 entries show 10, then 20, then all 25.
        page++;
        updateDisplayData();
    }

    // Shows 10 items per page
    private void updateDisplayData() {
        // The hasMore check keeps page * 10 below the list size, so subList stays in range; with
        // exactly 20 entries on page 2 the whole list is used. subList is a view backed by data,
        // not a copy.
        if(hasMore())
            displayData = data.subList(0, page * 10);
        else
            displayData = data;

        notifyDataSetChanged();
    }

    public boolean hasMore() {
        // Strictly greater, so a list of exactly page * 10 entries has no further page.
        return data.size() > page * 10;
    }

    @Override
    public int getCount() {
        return displayData.size();
    }

    @Override
    public CitFullStatement getItem(int position) {
        return displayData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.statement_cit_full,
                    parent, false);
            holder.tvDate =(CustomFontTextView) view.findViewById(R.id.tvDate);
            holder.tvCr = (CustomFontTextView) view.findViewById(R.id.tvCr);
            holder.tvBalance = (CustomFontTextView) view.findViewById(R.id.tvBalance);
            holder.imgTxnType = (ImageView) view.findViewById(R.id.imgTxnType);
            holder.tvMonthName =  (CustomFontTextView) view.findViewById(R.id.monthName);
            holder.tvYearName = (CustomFontTextView) view.findViewById(R.id.yearName);
            holder.tvDr = (CustomFontTextView) view.findViewById(R.id.tvDr);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        }

        CitFullStatement item = displayData.get(position);



        // If filling the row throws, the error is logged and the rest of the views keep their
        // earlier text, which for a recycled row comes from another entry.
        try {
            holder.tvDate.setText(item.getValueDate());
            holder.tvBalance.setText(""+item.getBalance());
            holder.tvCr.setText("Cr. "+item.getCredit());
            holder.tvDr.setText("Dr. "+item.getDebit());
            // The description is shown in the view with id yearName.
            holder.tvYearName.setText(item.getDescription());


    } catch (Exception e) {
        e.printStackTrace();
    }

        return view;
    }

    static class ViewHolder {
        public CustomFontTextView tvDate;
        public CustomFontTextView tvBalance;
        public CustomFontTextView tvMonthName;
        public CustomFontTextView tvCr;
        public CustomFontTextView tvDr;
        public CustomFontTextView tvYearName;
        public ImageView imgTxnType;
    }
}
