package com.dalbetra.cit.gprs.model;

/**
 * A feature the user's profile grants, as sent in the login reply: the feature code and its
 * display name.
 */
public class ProfileFeature {

    /**
     * The code identifies the feature. The name is only for display.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
