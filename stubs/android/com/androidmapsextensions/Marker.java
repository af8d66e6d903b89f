// Stand-in for com.androidmapsextensions.Marker (map renderer absent here): a marker kept and drawn by a GoogleMap.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class Marker {

    private final GoogleMap map;
    /**
     * Fixed when the marker is added; this stub has no setters, unlike the library's marker.
     */
    private final LatLng position;
    private final String title;
    private final String snippet;
    final BitmapDescriptor icon;

    Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        map.remove(this);
    }
}
