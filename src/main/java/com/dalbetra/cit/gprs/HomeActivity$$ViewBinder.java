/*
 * Binds three text views of HomeActivity by id and clears them again. bind looks up each required
 * view in the source and casts it into the matching field, and unbind sets the same three fields
 * back to null.
 */
package com.dalbetra.cit.gprs;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.tvCurrent_blc, "field 'tvCurrent_blc'");
    target.tvCurrent_blc = finder.castView(view, R.id.tvCurrent_blc, "field 'tvCurrent_blc'");
    view = finder.findRequiredView(source, R.id.tvCustomerId, "field 'tvCustomerId'");
    target.tvCustomerId = finder.castView(view, R.id.tvCustomerId, "field 'tvCustomerId'");
    view = finder.findRequiredView(source, R.id.insurance_text, "field 'insurance_text'");
    target.insurance_text = finder.castView(view, R.id.insurance_text, "field 'insurance_text'");
  }

  @Override public void unbind(T target) {
    target.tvCurrent_blc = null;
    target.tvCustomerId = null;
    target.insurance_text = null;
  }
}
