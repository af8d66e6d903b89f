/*
 * Binds BranchDetailFragment's three text fields to views found by id, and routes clicks on
 * btnCall to the fragment's call method through a debouncing listener. The field names differ from
 * the ids: tvTitle fills tvBranchName and tvNarration fills tvBranchDescription. unbind clears
 * those three fields.
 */
package com.dalbetra.cit.gprs.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;

public class BranchDetailFragment$$ViewBinder<T extends BranchDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvBranchName'");
    target.tvBranchName = finder.castView(view, R.id.tvTitle, "field 'tvBranchName'");
    view = finder.findRequiredView(source, R.id.tvNarration, "field 'tvBranchDescription'");
    target.tvBranchDescription = finder.castView(view, R.id.tvNarration, "field 'tvBranchDescription'");
    view = finder.findRequiredView(source, R.id.tvBranchContact, "field 'tvBranchContact'");
    target.tvBranchContact = finder.castView(view, R.id.tvBranchContact, "field 'tvBranchContact'");
    // The button itself is not stored; only its listener is set, so clicks reach target.call().
    view = finder.findRequiredView(source, R.id.btnCall, "method 'call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.call();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.tvBranchName = null;
    target.tvBranchDescription = null;
    target.tvBranchContact = null;
  }
}
