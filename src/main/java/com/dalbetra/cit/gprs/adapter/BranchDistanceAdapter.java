/*
 * Shows branches with their distance and lets a text query narrow the list. The adapter keeps a
 * full list and a filtered list, and both start as the same list passed in. Counting, item lookup
 * and row building read only the filtered list. The filter matches the query against the full list
 * on a background thread, then publishes the result as the new filtered list on the main thread
 * and notifies the list.
 */
package com.dalbetra.cit.gprs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.model.BranchDistance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BranchDistanceAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater mInflater;

    /**
     * Prints at most two decimals with no trailing zeros; for example, 2.0 prints as 2 and
     * 1234.567 prints as 1234.57.
     */
    DecimalFormat decimalFormat = new DecimalFormat("####.##");

    private List<BranchDistance> originalData = null;
    /**
     * Starts as the same list object as originalData, and is swapped for a new list after each
     * filtering pass.
     */
    private List<BranchDistance> filteredData = null;
    private ItemFilter mFilter = new ItemFilter();

    public BranchDistanceAdapter(Context context, List<BranchDistance> data) {
        this.context = context;
        this.filteredData = data;
        this.originalData = data;
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public BranchDistance getItem(int position) {
        return filteredData.get(position);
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
            view = LayoutInflater.from(context).inflate(R.layout.branch_list_item, parent, false);
            holder.tvBranchName = (CustomFontTextView) view.findViewById(R.id.tvTitle);
            holder.tvBranchDescription = (CustomFontTextView) view.findViewById(R.id.tvNarration);
            holder.tvBranchDistance = (CustomFontTextView) view.findViewById(R.id.tvBranchDistance);
            holder.imgBranch = (ImageView) view.findViewById(R.id.imgBranch);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        }

        // Both position and count refer to the filtered list, so positions change after each
        // filter.
        BranchDistance branchDistance = filteredData.get(position);
        holder.tvBranchName.setText(branchDistance.getBranch().getBranchName());
        holder.tvBranchDescription.setText(branchDistance.getBranch().getLocation());
        // Distances are in meters. A value above 1000 is divided by 1000 and shown in kms, -1
        // shows as N/A, and anything else, including exactly 1000, shows in meters, for example
        // "About 1000 meters".
        if(branchDistance.getDistance()>1000) {
            holder.tvBranchDistance.setText("About " + decimalFormat.format(branchDistance.getDistance() / 1000) + " kms");
        } else if(branchDistance.getDistance() == -1){
            holder.tvBranchDistance.setText("N/A");

        }else {
            holder.tvBranchDistance.setText("About " + decimalFormat.format(branchDistance.getDistance()) + " meters");
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    static class ViewHolder {
        public CustomFontTextView tvBranchName;
        public CustomFontTextView tvBranchDescription;
        public CustomFontTextView tvBranchDistance;
        public ImageView imgBranch;

    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both the query and the compared fields makes matching case-insensitive;
            // an empty query keeps every branch, since every string contains and starts with the
            // empty string.
            final String charString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Filtering always starts from the full list, not the current filtered one, so a
            // shorter query widens the results again.
            final List<BranchDistance> list = originalData;
            int count = list.size();
            final ArrayList<BranchDistance> filteredBranches = new ArrayList<>(count);
            String branchName;
            String branchLocation;
            for (int i = 0; i < count; i++) {
                branchName = list.get(i).getBranch().getBranchName().toLowerCase();
                branchLocation = list.get(i).getBranch().getLocation().toLowerCase();
                // The name may match anywhere, but the location only at its start; for example,
                // query "lake" keeps location "Lakeside" but not "Old Lakeside".
                if (branchName.contains(charString) || branchLocation.startsWith(charString)) {
                    filteredBranches.add(list.get(i));
                }
            }
            results.values = filteredBranches;
            results.count = filteredBranches.size();
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swapping filteredData and notifying makes getCount and getView use the new list;
            // originalData is never changed.
            filteredData = (ArrayList<BranchDistance>) results.values;
            notifyDataSetChanged();
        }

    }
}
