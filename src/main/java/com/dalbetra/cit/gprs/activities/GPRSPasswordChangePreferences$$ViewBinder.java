/*
 * Binds the five views of the password-change screen to the fields of
 * GPRSPasswordChangePreferences when ButterKnife.bind(this) runs, and clears those fields again on
 * unbind.
 */
package com.dalbetra.cit.gprs.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;

public class GPRSPasswordChangePreferences$$ViewBinder<T extends GPRSPasswordChangePreferences> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is not in the layout, so
    // every view listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.etOldPassword, "field 'etOldPassword'");
    // castView fails if the view in the layout is not a CustomFontEdittext. The same holds for
    // each field below.
    target.etOldPassword = finder.castView(view, R.id.etOldPassword, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.etNewPassword, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.etConfirmPassword, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.etConfirmPassword, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.tvPasswordPolicy, "field 'tvPasswordPolicy'");
    target.tvPasswordPolicy = finder.castView(view, R.id.tvPasswordPolicy, "field 'tvPasswordPolicy'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
  }

  /**
   * Nulls each bound field so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.tvPasswordPolicy = null;
    target.btnConfirm = null;
  }
}
