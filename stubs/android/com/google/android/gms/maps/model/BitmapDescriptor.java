// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps is a device renderer, absent here): a marker's look, here the hue of its circle.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final float hue;

    public BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
