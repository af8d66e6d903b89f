// Stand-in for com.androidmapsextensions.PolylineOptions (map renderer absent here): the points, width and colour of a line added to a GoogleMap.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width;
    int color;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
