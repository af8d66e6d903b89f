package com.dalbetra.cit.gprs.model;

/**
 * A promotion image: its file name, relative to the promo's image URL.
 */
public class PromoImage {

    /**
     * A file name only. Join it to the promo's image URL before loading.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
