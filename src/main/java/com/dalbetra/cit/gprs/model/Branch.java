/*
 * Branch record with name, code, location text, contact number and coordinates, which can be
 * passed between Android components as a Parcelable. Coordinates are kept as strings, and both
 * public constructors store them that way, so a caller must check that they are numeric before
 * parsing them.
 */
package com.dalbetra.cit.gprs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Branch implements Parcelable {

    private String location;
    private String branchName;
    private String branchCode;
    private String latitude;
    private String longitude;
    private String contactNo;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Arguments arrive as latitude, longitude, name, code, location text and contact, an order
     * that differs from the field order.
     */
    public Branch(String lat, String lng, String bName, String bCode, String branchLoc, String contactTel) {
        this.location = branchLoc;
        this.branchName = bName;
        this.branchCode = bCode;
        this.latitude = lat;
        this.longitude = lng;
        this.contactNo = contactTel;

    }

    public Branch(double lat, double lng, String bName, String bCode, String branchLoc, String contactTel) {
        this.branchName = bName;
        this.branchCode = bCode;
        // Concatenation stores Java's default double text, so 27.7 becomes "27.7" and 85.0 becomes
        // "85.0".
        this.latitude = lat + "";
        this.longitude = lng + "";
        this.location = branchLoc;
        this.contactNo = contactTel;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(location);
        parcel.writeString(branchName);
        parcel.writeString(branchCode);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(contactNo);
    }

    /**
     * Required by the Parcelable contract to rebuild single Branch objects and arrays of them from
     * a parcel.
     */
    public static final Parcelable.Creator<Branch> CREATOR
            = new Parcelable.Creator<Branch>() {
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    private Branch(Parcel in) {
        location = in.readString();
        branchName = in.readString();
        branchCode = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        contactNo = in.readString();
    }
}
