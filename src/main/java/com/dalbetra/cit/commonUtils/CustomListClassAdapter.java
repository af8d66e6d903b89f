/*
 * Adapts a list of CustomListClass records to list rows built from R.layout.row, putting each
 * record's title in the top text view and its descriptions in the bottom one.
 */
package com.dalbetra.cit.commonUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;

import java.util.List;

public class CustomListClassAdapter extends ArrayAdapter<CustomListClass> {

	private Context context;
	private List<CustomListClass> recordsList;

	/**
	 * The same list reference goes to the superclass and to recordsList, and the overridden count
	 * and lookup methods read recordsList directly.
	 */
	public CustomListClassAdapter(Context context, int resource, List<CustomListClass> recordsList) {
		super(context, resource, recordsList);
		this.context = context;
		this.recordsList = recordsList;
	}

	public int getCount() {
		return recordsList.size();
	}

	public CustomListClass getItem(int position) {
		return recordsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView is reused as is; only a missing one is inflated, with a null parent
	 * so no layout params from the list are applied.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowViewItem = convertView;
		CustomListClass clc = recordsList.get(position);
		if (rowViewItem == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowViewItem = layoutInflater.inflate(R.layout.row, null);
		}
		// For a null record the row is returned untouched, so a recycled row keeps the text of
		// whatever it showed before.
		if (clc != null) {
			CustomFontTextView topt = (CustomFontTextView) rowViewItem.findViewById(R.id.toptext);
			CustomFontTextView bottom = (CustomFontTextView) rowViewItem.findViewById(R.id.bottomtext);

			if (topt != null) {
				topt.setText(clc.getTitle());
			}
			if (bottom != null) {
				bottom.setText(clc.getDescriptions());
			}
		}
		return rowViewItem;
	}

}
