// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps is a device renderer, absent here): marker looks by hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_YELLOW = 60f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
