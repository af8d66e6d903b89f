package com.dalbetra.cit.gprs.activities;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.adapter.AbakashStatementAdapter;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.AbakashMiniStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * List of fund statements from AppController: type 0 shows the current year's, any other value
 * the previous year's.
 */
public class AbakashStatementListFragment extends ListFragment {

    /**
     * 0 selects the current year, and it is also what a recreated fragment starts with.
     */
    int type = 0;

    /**
     * type is set on the instance, not in arguments, so a fragment recreated by the system starts
     * with type 0.
     */
    public static AbakashStatementListFragment newInstance(int type) {
        AbakashStatementListFragment fragment = new AbakashStatementListFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new list is filled, so the adapter never holds AppController's own list. Later changes
        // there show only when the view is created again.
        List<AbakashMiniStatement> statements = new ArrayList<>();
        // The current-year getter may return null; addAll then throws, which is printed and leaves
        // the list empty.
        try {
            if (type == 0) {
                statements.addAll(AppController.getInstance().getAbakashCurrentYearMiniStatements());
            } else {
                statements.addAll(AppController.getInstance().getAbakashPreviousYearMiniStatements());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setListAdapter(new AbakashStatementAdapter(getActivity(), statements));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ListFragment needs this layout to hold a ListView with id android.R.id.list, or
        // setListAdapter throws.
        return inflater.inflate(R.layout.list_display, container, false);
    }
}
