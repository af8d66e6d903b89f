// Stand-in for com.androidmapsextensions.Polyline (map renderer absent here): a line kept and drawn by a GoogleMap.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polyline {

    private final GoogleMap map;
    private final List<LatLng> points;
    final float width;
    final int color;

    Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        map.remove(this);
    }
}
