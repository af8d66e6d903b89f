/*
 * Binds the activity's etMobileNo field to the view with id etMobileNo in bind, and sets that
 * field back to null in unbind.
 */
package com.dalbetra.cit.gprs.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;

public class GPRSRecommendationRequestActivity$$ViewBinder<T extends GPRSRecommendationRequestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so a layout without it fails at bind time.
    view = finder.findRequiredView(source, R.id.etMobileNo, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.etMobileNo, "field 'etMobileNo'");
  }

  @Override public void unbind(T target) {
    target.etMobileNo = null;
  }
}
