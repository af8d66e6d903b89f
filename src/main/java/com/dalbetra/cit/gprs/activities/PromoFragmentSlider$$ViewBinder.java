/*
 * Binds the slider view with id slider from the inflated layout into the fragment's mSlider field,
 * and sets that field back to null on unbind.
 */
package com.dalbetra.cit.gprs.activities;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;

public class PromoFragmentSlider$$ViewBinder<T extends PromoFragmentSlider> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the layout has no view with this id, so the layout must
        // always contain the slider.
        target.mSlider = finder.castView(finder.findRequiredView(source, R.id.slider, "field 'mSlider'"), R.id.slider, "field 'mSlider'");
    }

    @Override
    public void unbind(T target) {
        target.mSlider = null;
    }

}
