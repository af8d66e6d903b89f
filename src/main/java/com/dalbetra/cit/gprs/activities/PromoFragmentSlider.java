/*
 * Shows a promotional image slider sized to the full screen width. In onCreateView the layout is
 * inflated and bound, and the slider is sized to a 655 by 420 width-to-height ratio. One slide is
 * then added for each bundled banner drawable, and the slider gets a stack transition, description
 * animation and a 3000 ms cycle interval. onDestroyView stops the automatic cycling before the
 * binding is released.
 */
package com.dalbetra.cit.gprs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.PromoImage;

import java.util.ArrayList;
import java.util.List;

public final class PromoFragmentSlider extends Fragment{

    String url;



    @Bind(R.id.slider)
    SliderLayout mSlider;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.promo_layout_slider, container, false);

        ButterKnife.bind(this, v);


        DisplayMetrics disp = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(disp);
        int widthDisplay = disp.widthPixels;
        // Multiplying before dividing keeps integer precision; for example, a 1080 px wide screen
        // gives 1080 * 420 / 655 = 692 px tall.
        int heightDisplay = widthDisplay *(420) / 655;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthDisplay, heightDisplay);
        mSlider.setLayoutParams(layoutParams);
        // requestLayout makes the new size apply on the next layout pass.
        mSlider.requestLayout();

        List<String> image_url = new ArrayList<>();

        // Each URL is the promo's base image URL, a slash and the image's file name; the list
        // stays empty when the promo or its image list is null.
        if(AppController.getInstance().getPromo()!=null && AppController.getInstance().getPromo().getPromotionImages()!=null)
        for(PromoImage promoImage:AppController.getInstance().getPromo().getPromotionImages()){
            image_url.add(AppController.getInstance().getPromo().getPromotionImagesUrl()+ "/"+promoImage.getImage());
        }

        // The slides are built from these bundled drawables, in this order.
        List<Integer> rscImage = new ArrayList<Integer>();
        rscImage.add(R.drawable.banner_1);
        rscImage.add(R.drawable.banner_2);
        rscImage.add(R.drawable.banner_4);



        for(int i=0;i<rscImage.size();i++){
            DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
            // Labels are 1-based (Banner1 to Banner3), and errorDisappear drops a slide whose
            // image fails to load.
            defaultSliderView
                    .description("Banner"+ (i+1))
                    .image(rscImage.get(i))
                    .errorDisappear(true)
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            mSlider.addSlider(defaultSliderView);
        }

        mSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        // Sets 3000 ms between automatic slide changes.
        mSlider.setDuration(3000);

        return v;


    }

    @Override
    public void onDestroyView() {
        // The slider's timer would keep the old view cycling after it is gone.
        mSlider.stopAutoCycle();
        // Unbinding must come after stopAutoCycle, because unbind sets mSlider to null.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 before truncation to round to the
     * nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int getPx(int dimensionDp) {
        float density = getResources().getDisplayMetrics().density;
        return (int)(dimensionDp * density + 0.5f);
    }
}
