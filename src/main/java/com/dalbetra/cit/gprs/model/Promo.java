/*
 * Groups promotion images and product images, each kept as a URL string next to a list of
 * PromoImage entries.
 */
package com.dalbetra.cit.gprs.model;

import java.util.ArrayList;

public class Promo {

    /**
     * Each URL string sits beside its matching list; nothing in this class joins the two.
     */
    private String promotionImagesUrl;
    private String productImagesUrl;

    /**
     * The getters return these lists themselves, so changes a caller makes to a returned list show
     * up in this object.
     */
    private ArrayList<PromoImage> promotionImages;
    private ArrayList<PromoImage> productImages;

    public String getPromotionImagesUrl() {
        return promotionImagesUrl;
    }

    public void setPromotionImagesUrl(String promotionImagesUrl) {
        this.promotionImagesUrl = promotionImagesUrl;
    }

    public String getProductImagesUrl() {
        return productImagesUrl;
    }

    public void setProductImagesUrl(String productImagesUrl) {
        this.productImagesUrl = productImagesUrl;
    }

    public ArrayList<PromoImage> getPromotionImages() {
        return promotionImages;
    }

    public void setPromotionImages(ArrayList<PromoImage> promotionImages) {
        this.promotionImages = promotionImages;
    }

    public ArrayList<PromoImage> getProductImages() {
        return productImages;
    }

    public void setProductImages(ArrayList<PromoImage> productImages) {
        this.productImages = productImages;
    }
}
