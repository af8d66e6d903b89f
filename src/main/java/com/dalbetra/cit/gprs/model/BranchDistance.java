package com.dalbetra.cit.gprs.model;

/**
 * A branch paired with its distance in meters from the current location; -1 when the location is
 * unknown.
 */
public class BranchDistance {

    private Branch branch;
    /**
     * Meters from the current location, or -1 when that is unknown, so a negative value must not
     * be shown as a distance.
     */
    private float distance;

    public BranchDistance(Branch branch, float distance) {
        this.branch = branch;
        this.distance = distance;
    }

    public Branch getBranch() {
        return branch;
    }

    public float getDistance() {
        return distance;
    }
}
