// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps is a device renderer, absent here): where to point the camera, a target with a zoom or bounds to fit.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    public final LatLng target;
    /**
     * The zoom level; for bounds it follows from the view's size, and is NaN here.
     */
    public final float zoom;
    /**
     * The box to fit, or null for a target with a zoom.
     */
    public final LatLngBounds bounds;
    /**
     * Pixels kept free around the bounds.
     */
    public final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
