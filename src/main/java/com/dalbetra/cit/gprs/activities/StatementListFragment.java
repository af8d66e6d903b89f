/*
 * Lists the mini statement entries held by the shared app controller, filtered by a type fixed at
 * creation. Type 0 shows every entry, type 1 shows only CR entries, and any other type shows only
 * DR entries, compared case-insensitively. Filtering runs in onViewCreated, after onCreateView has
 * inflated the list layout, and the result is wrapped in a StatementAdapter.
 */
package com.dalbetra.cit.gprs.activities;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.adapter.StatementAdapter;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.MiniStatement;

import java.util.ArrayList;
import java.util.List;

public class StatementListFragment extends ListFragment {

    private static final String TAG = StatementListFragment.class.getSimpleName();

    /**
     * Stored only in this field and not in fragment arguments, so a fragment rebuilt through the
     * default constructor starts with type 0.
     */
    int type=0;

    public static StatementListFragment newInstance(int type)
    {
        StatementListFragment f = new StatementListFragment();
        f.type=type;
        return  f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<MiniStatement> pagerData=new ArrayList<>();
        if(type==0){
            // If fetching fails, for example on a null list, the error is logged and the list
            // stays empty.
            try {
                pagerData.addAll(AppController.getInstance().getMiniStatements());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            try {

                // DR is the default, so every type except 0 and 1 shows debits.
                String selection="DR";

                if(type==1) selection="CR";
                else if(type==2) selection="DR";

                // An exception partway through the loop, such as a null transaction type, keeps
                // the matches found so far.
                for (MiniStatement item : AppController.getInstance().getMiniStatements()) {
                    if(item.getTxnType().equalsIgnoreCase(selection)) pagerData.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setListAdapter(new StatementAdapter(getActivity(), pagerData));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemList=inflater.inflate(R.layout.list_display, container, false);
        ButterKnife.bind(this, itemList);

        return itemList;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
