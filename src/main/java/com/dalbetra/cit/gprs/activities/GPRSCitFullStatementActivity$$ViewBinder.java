/*
 * Connects the statement screen's layout to its activity. bind looks up each required view by id,
 * casts it into the matching field of the target, and hooks the search button to the target's
 * search method through a debouncing click listener. unbind sets the same view fields back to
 * null, and the button listener is left in place there.
 */
package com.dalbetra.cit.gprs.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbetra.cit.R;

public class GPRSCitFullStatementActivity$$ViewBinder<T extends com.dalbetra.cit.gprs.activities.GPRSCitFullStatementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from source, so every
   * listed id must exist in the inflated layout before target.fromDay and the rest can be used.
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
    view = finder.findRequiredView(source, R.id.llSpinner, "field 'llSpinner'");
    target.llSpinner = finder.castView(view, R.id.llSpinner, "field 'llSpinner'");
    view = finder.findRequiredView(source, R.id.activityList, "field 'activityList'");
    target.activityList = finder.castView(view, R.id.activityList, "field 'activityList'");
    // The button has no field, so its view is only needed to attach the listener, which forwards
    // each accepted click to search().
    view = finder.findRequiredView(source, R.id.buttonSearch, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.search();
        }
      });
  }

  @Override public void unbind(T target) {
    target.fromDay = null;
    target.fromMonth = null;
    target.fromYear = null;
    target.toDay = null;
    target.toMonth = null;
    target.toYear = null;
    target.llSpinner = null;
    target.activityList = null;
  }
}
