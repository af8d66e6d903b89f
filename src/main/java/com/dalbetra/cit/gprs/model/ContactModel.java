package com.dalbetra.cit.gprs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the bank's contact list: a label and its phone numbers, the first of which is
 * dialled.
 */
public class ContactModel {

    private String label;
    /**
     * Starts empty, never null. The first entry is the one dialled, so check for an empty list
     * first.
     */
    private List<String> contactList = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public List<String> getContactList() {
        return contactList;
    }
}
