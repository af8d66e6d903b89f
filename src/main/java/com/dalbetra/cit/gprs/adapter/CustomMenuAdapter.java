/*
 * Shows menu entries as two-line rows of name and description, and opens the matching screen when
 * a row is tapped. The tapped entry's code chooses the intent through MenuConstants, and the
 * entry's name is passed along as the title extra.
 */
package com.dalbetra.cit.gprs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.Menu.MenuConstants;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.model.CodeValue;

import java.util.Comparator;
import java.util.List;

public class CustomMenuAdapter extends ArrayAdapter<CodeValue>{
  private List<CodeValue> recordsList;
  private Context context;

  public CustomMenuAdapter(Context context, int resource, List<CodeValue> list) {
    super(context, resource, list);
    this.context = context;
    this.recordsList=list;
  }
 @Override
  public int getCount() {
      // Counts and items come from the list kept here, which is the same list handed to
      // ArrayAdapter.
      return this.recordsList.size();
  }

  @Override
  public CodeValue getItem(int position) {
      return this.recordsList.get(position);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
      View v = convertView;
      CodeValue c = recordsList.get(position);
      if (v == null) {
          LayoutInflater vi = (LayoutInflater) context.getSystemService(
                  Context.LAYOUT_INFLATER_SERVICE);
          // Inflating with a null parent ignores the row layout's own root layout params.
          v = vi.inflate(R.layout.row, null);

      }
      if (c != null) {
          CustomFontTextView tt = (CustomFontTextView) v.findViewById(R.id.toptext);
          CustomFontTextView bt = (CustomFontTextView) v.findViewById(R.id.bottomtext);
          if (tt != null) {
              tt.setText(c.getName());                            }

          if (bt != null) {
              // Falls back to the name when the description is null or empty, so the bottom line
              // repeats the title rather than staying blank.
              bt.setText(c.getDescription() != null && !"".equals(c.getDescription()) ? c.getDescription() : c.getName());                            }

      }

      // A new listener is set every time a row is bound, so a recycled row opens the entry at its
      // current position.
      v.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent newIntent = MenuConstants.getIntent(context, getItem(position).getCode());
              newIntent.putExtra("title", getItem(position).getName());
              context.startActivity(newIntent);
          }
      });
      return v;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

    /**
     * Orders entries by name, ignoring case; for example, "apple" sorts before "Banana".
     */
    class CustomComparator implements Comparator<CodeValue> {
        @Override
        public int compare(CodeValue lhs, CodeValue rhs) {
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
    }

}
