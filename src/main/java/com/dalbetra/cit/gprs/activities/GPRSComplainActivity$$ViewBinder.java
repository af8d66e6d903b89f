/*
 * Connects the complaint screen's layout to its activity. bind finds the feedback input and the
 * counter text by id, casts them into the target's fields, and makes the send button call onSubmit
 * with the clicked view through a debouncing listener. Each id must exist in the layout or the
 * lookup fails, and unbind clears only the two view fields.
 */
package com.dalbetra.cit.gprs.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;

public class GPRSComplainActivity$$ViewBinder<T extends com.dalbetra.cit.gprs.activities.GPRSComplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etFeedback, "field 'etFeedback'");
    target.etFeedback = finder.<CustomFontEdittext>castView(view, R.id.etFeedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.tvCounter, "field 'tvCounter'");
    target.tvCounter = finder.<CustomFontTextView>castView(view, R.id.tvCounter, "field 'tvCounter'");
    // The send button view is kept only long enough to attach its listener.
    view = finder.findRequiredView(source, R.id.btnSend, "method 'onSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSubmit(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etFeedback = null;
    target.tvCounter = null;
  }
}
