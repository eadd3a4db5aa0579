/*
 * Holds one product listing with its period, price texts, collection flag, lottery number,
 * countdown seconds and purchase progress counters. Only isCollected has a setter. Every other
 * field is read-only here and keeps its default of 0 or null unless written by means other than
 * these methods.
 */
package com.mall.dk.mvp.bean;

public class ProductBean {

    private String username;
    private String userNickName;
    private int state;
    private int isCollected;
    private String imgurl;
    private int productId;
    private int period;
    private String title;
    private int Lottery_number;
    private int reciprocalSecond;

    public int getLottery_number() {
        return Lottery_number;
    }

    public int getReciprocalSecond() {
        return reciprocalSecond;
    }

    public String getUsername() {
        return username;
    }

    public String getUserNickName() {
        return userNickName;
    }

    private String dealtime;


    public String getDealtime() {
        return dealtime;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * Total, Progress and Buy_Total are declared below these getters, which Java allows; each is
     * returned as stored, and no progress is computed from Buy_Total and Total.
     */
    public int getTotal() {
        return Total;
    }

    public int getProgress() {
        return Progress;
    }

    public int getBuy_Total() {
        return Buy_Total;
    }


    private String marketprice;
    private int Progress;
    private int Total;
    private int Buy_Total;
    private String price;
    private String shareUrl;

    public int getState() {
        return state;
    }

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

    public int getIsCollected() {
        return isCollected;
    }
}
