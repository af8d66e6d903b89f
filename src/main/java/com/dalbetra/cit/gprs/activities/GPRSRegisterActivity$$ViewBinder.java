/*
 * Looks up twelve views of GPRSRegisterActivity's layout by id and assigns each to the matching
 * field of the target; unbind sets the same twelve fields back to null. Each lookup goes through
 * findRequiredView, so a layout lacking any of these ids makes bind throw before the later fields
 * are set.
 */
package com.dalbetra.cit.gprs.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;

public class GPRSRegisterActivity$$ViewBinder<T extends GPRSRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkboxHolder, "field 'checkboxHolder'");
    target.checkboxHolder = finder.castView(view, R.id.checkboxHolder, "field 'checkboxHolder'");
    // Field and id names differ here: clientNameEt comes from id clientName, and mobileNumberEt
    // and officeNameEt likewise come from mobileNumber and officeName.
    view = finder.findRequiredView(source, R.id.clientName, "field 'clientNameEt'");
    target.clientNameEt = finder.castView(view, R.id.clientName, "field 'clientNameEt'");
    view = finder.findRequiredView(source, R.id.mobileNumber, "field 'mobileNumberEt'");
    target.mobileNumberEt = finder.castView(view, R.id.mobileNumber, "field 'mobileNumberEt'");
    view = finder.findRequiredView(source, R.id.officeName, "field 'officeNameEt'");
    target.officeNameEt = finder.castView(view, R.id.officeName, "field 'officeNameEt'");
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.insuranceGroupSpinner, "field 'insuranceGroupSpinner'");
    // castView casts to the field's declared type, so the view with this id must be a Spinner or
    // binding fails.
    target.insuranceGroupSpinner = finder.castView(view, R.id.insuranceGroupSpinner, "field 'insuranceGroupSpinner'");
    view = finder.findRequiredView(source, R.id.insuranceGroupIdTv, "field 'insuranceGroupIdTv'");
    target.insuranceGroupIdTv = finder.castView(view, R.id.insuranceGroupIdTv, "field 'insuranceGroupIdTv'");
    view = finder.findRequiredView(source, R.id.insuranceGroupId, "field 'insuranceGroupId'");
    target.insuranceGroupId = finder.castView(view, R.id.insuranceGroupId, "field 'insuranceGroupId'");
    view = finder.findRequiredView(source, R.id.citFund, "field 'citFund'");
    target.citFund = finder.castView(view, R.id.citFund, "field 'citFund'");
    view = finder.findRequiredView(source, R.id.citFundTv, "field 'citFundTv'");
    target.citFundTv = finder.castView(view, R.id.citFundTv, "field 'citFundTv'");
    view = finder.findRequiredView(source, R.id.citFundIdTv, "field 'citFundIdTv'");
    target.citFundIdTv = finder.castView(view, R.id.citFundIdTv, "field 'citFundIdTv'");
    view = finder.findRequiredView(source, R.id.citFundId, "field 'citFundId'");
    target.citFundId = finder.castView(view, R.id.citFundId, "field 'citFundId'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields only drops the activity's references; the views themselves are not
    // touched.
    target.checkboxHolder = null;
    target.clientNameEt = null;
    target.mobileNumberEt = null;
    target.officeNameEt = null;
    target.btnSend = null;
    target.insuranceGroupSpinner = null;
    target.insuranceGroupIdTv = null;
    target.insuranceGroupId = null;
    target.citFund = null;
    target.citFundTv = null;
    target.citFundIdTv = null;
    target.citFundId = null;
  }
}
