/*
 * Shows loan mini statement entries from AppController in a list with a footer view. The type
 * field chooses the content. Type 0 shows every entry and fills the footer's totals from the first
 * entry. Type 1 shows only entries with tran type CR, and any other value shows only DR, matched
 * case-insensitively. newInstance sets type directly on the field, and onViewCreated reads it once
 * to build the list and set the adapter.
 */
package com.dalbetra.cit.gprs.activities;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.adapter.LoanMiniStatementAdapter;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.LoanMiniStatement;

import java.util.ArrayList;
import java.util.List;

public class LoanMiniStatementListFragment extends ListFragment {
    private ListView listView;
    private View noteFooterView;
    private static final String TAG = StatementListFragment.class
            .getSimpleName();

    /**
     * Defaults to 0, the full list with totals, when newInstance is not used.
     */
    int type = 0;

    public static LoanMiniStatementListFragment newInstance(int type) {
        LoanMiniStatementListFragment statementListFragment = new LoanMiniStatementListFragment();
        statementListFragment.type = type;
        return statementListFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = getListView();
        noteFooterView = getActivity().getLayoutInflater().inflate(R.layout.note_footer_loan_view, null, false);
        // The footer is added before setListAdapter, which older ListView versions require for
        // addFooterView.
        listView.addFooterView(noteFooterView);

        List<LoanMiniStatement> loanMiniStatements = new ArrayList<>();

        if (type == 0) {
            try {
                // If the cached list is null, addAll throws and the list stays empty. If it is
                // empty, get(0) throws after addAll, so the footer keeps its layout text and the
                // empty list is still shown. Both cases are caught below.
                loanMiniStatements.addAll(AppController.getInstance().getLoanMiniStatements());

                TextView tvClosingBalance = (TextView) noteFooterView.findViewById(R.id.tvClosingBalance);
                TextView tvInterest = (TextView) noteFooterView.findViewById(R.id.tvInterest);
                TextView tvTotalAmount = (TextView) noteFooterView.findViewById(R.id.tvTotalAmount);
                TextView tvExcessAmt = (TextView) noteFooterView.findViewById(R.id.tvExcessAmt);

                tvClosingBalance.setText(loanMiniStatements.get(0).getTotalOutStandingBalance());
                tvInterest.setText(loanMiniStatements.get(0).getTotalInterestReceivable());
                tvTotalAmount.setText(loanMiniStatements.get(0).getTotalReceivableAmount());
                tvExcessAmt.setText(loanMiniStatements.get(0).getExcessAmount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                // Example: type 1 keeps entries whose tran type is cr or CR; type 2, or any value
                // other than 0 and 1, keeps DR.
                String strTranType = ((type == 1) ? "CR" : "DR");
                for (LoanMiniStatement loanMiniStatement : AppController.getInstance().getLoanMiniStatements()) {

                    // An entry with a null tran type throws here and ends the loop. Entries
                    // matched before it are still shown.
                    if (loanMiniStatement.getTranType().equalsIgnoreCase(strTranType)) {
                        loanMiniStatements.add(loanMiniStatement);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        setListAdapter(new LoanMiniStatementAdapter(getActivity(), loanMiniStatements));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getListView in onViewCreated needs this layout to contain a ListView with the id
        // android.R.id.list.
        View view = inflater.inflate(R.layout.list_display, container, false);
        ButterKnife.bind(this, view);
        return view;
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
