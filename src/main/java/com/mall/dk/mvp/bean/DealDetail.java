/*
 * Holds one deal record seen from three sides: the unprefixed buyer fields, the deal_ fields and
 * the prize_ fields each carry their own user name and nickname. The class has getters only, so
 * every field keeps its default of 0 or null unless written by means other than these methods.
 */
package com.mall.dk.mvp.bean;

public class DealDetail {
    private int userId;
    private String username;
    private String userAvatar;
    private String userNickName;
    private int productId;
    private int period;
    private int qty;
    private int state;
    private int one_ID_LJ_;
    /**
     * buy_index, buy_index_begin and buy_index_end are three separate ints returned as stored;
     * nothing here checks that begin is not after end or that buy_index falls between them.
     */
    private int buy_index;
    private int buy_index_begin;
    private int buy_index_end;
    private String title;
    private String imgurl;
    private String price;

    /**
     * deal_dealtime and the plain dealtime below are distinct fields with distinct getters, as are
     * Lottery_number and Lottery_number_real.
     */
    private String deal_dealtime;
    private int deal_userId;
    private String deal_username;
    private String deal_userNickName;
    private int Lottery_number;
    private int Lottery_number_real;

    private String dealtime;
    /**
     * time_cala is a long that getTime_cala returns unchanged; no arithmetic on it happens here.
     */
    private long time_cala;
    private String prize_userNickName;
    private String prize_username;



    public String getPrize_userNickName() {
        return prize_userNickName;
    }

    public String getPrize_username() {
        return prize_username;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public int getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getDeal_username() {
        return deal_username;
    }

    public String getDeal_userNickName() {
        return deal_userNickName;
    }

    public int getLottery_number() {
        return Lottery_number;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getLottery_number_real() {
        return Lottery_number_real;
    }

    public String getDeal_dealtime() {
        return deal_dealtime;
    }


    public int getDeal_userId() {
        return deal_userId;
    }

    public int getPeriod() {
        return period;
    }

    public int getQty() {
        return qty;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getTime_cala() {
        return time_cala;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public int getBuy_index() {
        return buy_index;
    }

    public int getBuy_index_begin() {
        return buy_index_begin;
    }

    public int getBuy_index_end() {
        return buy_index_end;
    }

    public String getUsername() {
        return username;
    }

    public String getDealtime() {
        return dealtime;
    }

    public String getTitle() {
        return title;
    }

    public int getOne_ID_LJ_() {
        return one_ID_LJ_;
    }



}
