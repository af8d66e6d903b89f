/*
 * Pairs a scheme's display name with its id.
 */
package com.dalbetra.cit.gprs.model;

public class Scheme {

    private String schemeNlkId;
    private String schemeName;

    public Scheme() {
    }

    /**
     * The name comes first among the arguments, the reverse of the field order, so swapping them
     * still compiles but puts each value in the other field.
     */
    public Scheme(String schemeName, String schemeNlkId) {
        this.schemeName = schemeName;
        this.schemeNlkId = schemeNlkId;

    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeNlkId() {
        return schemeNlkId;
    }

    public void setSchemeNlkId(String schemeNlkId) {
        this.schemeNlkId = schemeNlkId;
    }
}
