/*
 * Holds a featured product's display data; only isCollected can be set here, and the other fields
 * are read through getters.
 */
package com.mall.dk.mvp.bean;

public class StarProductBean {
    private String HatPrice;
    private String showway;
    private int productId;
    private String imgurl;
    private String title;
    /**
     * The price exists twice, as the float priceFloat and the String price; they are separate
     * fields, so nothing here keeps them equal.
     */
    private float priceFloat;
    private String price;
    private String marketprice;
    private String shareUrl;
    private int isCollected;

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getProductId() {
        return productId;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public float getpriceFloat() {
        return priceFloat;
    }

    public String getHatPrice() {
        return HatPrice;
    }

    public String getshowway() {
        return showway;
    }
}
