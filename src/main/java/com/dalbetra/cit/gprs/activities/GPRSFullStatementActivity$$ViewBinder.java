/*
 * Finds the six date spinners of the statement screen in the source by resource ID and stores them
 * in the activity's fields. unbind clears those fields again.
 */
package com.dalbetra.cit.gprs.activities;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;

public class GPRSFullStatementActivity$$ViewBinder<T extends GPRSFullStatementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast in turn. A missing ID fails and names the field, so the layout
   * must contain all six spinners.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fromDay, "field 'fromDay'");
    target.fromDay = finder.castView(view, R.id.fromDay, "field 'fromDay'");
    view = finder.findRequiredView(source, R.id.fromMonth, "field 'fromMonth'");
    target.fromMonth = finder.castView(view, R.id.fromMonth, "field 'fromMonth'");
    view = finder.findRequiredView(source, R.id.fromYear, "field 'fromYear'");
    target.fromYear = finder.castView(view, R.id.fromYear, "field 'fromYear'");
    view = finder.findRequiredView(source, R.id.toDay, "field 'toDay'");
    target.toDay = finder.castView(view, R.id.toDay, "field 'toDay'");
    view = finder.findRequiredView(source, R.id.toMonth, "field 'toMonth'");
    target.toMonth = finder.castView(view, R.id.toMonth, "field 'toMonth'");
    view = finder.findRequiredView(source, R.id.toYear, "field 'toYear'");
    target.toYear = finder.castView(view, R.id.toYear, "field 'toYear'");
  }

  /**
   * Nulls the same six fields that bind set, which drops the activity's references to those views.
   */
  @Override public void unbind(T target) {
    target.fromDay = null;
    target.fromMonth = null;
    target.fromYear = null;
    target.toDay = null;
    target.toMonth = null;
    target.toYear = null;
  }
}
