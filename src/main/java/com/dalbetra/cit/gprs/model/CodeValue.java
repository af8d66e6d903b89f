package com.dalbetra.cit.gprs.model;

/**
 * A menu entry: the feature code that picks its screen and icon, its display name, and an optional
 * description.
 */
public class CodeValue {

    private String code;
    private String name;
    /**
     * The constructor does not set this, so it stays null unless filled another way. Callers must
     * allow null.
     */
    private String description;

    public CodeValue(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
