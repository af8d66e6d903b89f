package com.dalbetra.cit.gprs.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * One route from the directions reply: distance in meters and duration in seconds, each with its
 * display text, the start and end addresses, the decoded path, and the bounds (northeast first,
 * then southwest).
 */
public class RouteInfo {

    /**
     * Until the setters run, distance and duration are 0 and the lists are null.
     */
    private int distance;
    private String distanceText;
    private int duration;
    private String durationText;
    private String fromLocation;
    private String toLocation;
    private ArrayList<LatLng> path;
    private ArrayList<LatLng> bounds;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public ArrayList<LatLng> getPath() {
        return path;
    }

    /**
     * The list passed in is stored as is, not copied, so later changes to it show here.
     */
    public void setPath(ArrayList<LatLng> path) {
        this.path = path;
    }

    public ArrayList<LatLng> getBounds() {
        return bounds;
    }

    /**
     * Holds two points: index 0 is northeast and index 1 is southwest.
     */
    public void setBounds(ArrayList<LatLng> bounds) {
        this.bounds = bounds;
    }
}
