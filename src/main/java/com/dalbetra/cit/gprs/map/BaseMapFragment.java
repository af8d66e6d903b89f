package com.dalbetra.cit.gprs.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.SupportMapFragment;
import com.dalbetra.cit.R;

/**
 * Base for fragments whose layout holds the map fragment with id map; once the view exists it takes
 * the map and hands over to setUpMap.
 */
public abstract class BaseMapFragment extends Fragment {

    protected GoogleMap map;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager is used because the map fragment sits inside this fragment's
        // own layout.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            map = mapFragment.getExtendedMap();
        }
        // setUpMap runs only with a map, so subclasses can use map there without a null check.
        if (map != null) {
            setUpMap();
        }
    }

    protected abstract void setUpMap();
}
