// Stand-in for com.androidmapsextensions.GoogleMap (map renderer absent here): keeps the markers, lines and camera it is given, and has its SupportMapFragment's view draw them.
package com.androidmapsextensions;

import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraUpdate camera;
    private View view;

    void setView(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        redraw();
    }

    /**
     * Moves at once; there is no animation.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /**
     * The last camera update, or null before the camera is first moved.
     */
    public CameraUpdate getCamera() {
        return camera;
    }

    public LatLng getCameraTarget() {
        return camera == null ? null : camera.target;
    }

    /**
     * Takes a marker or line off the map.
     */
    void remove(Object item) {
        markers.remove(item);
        polylines.remove(item);
        redraw();
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
