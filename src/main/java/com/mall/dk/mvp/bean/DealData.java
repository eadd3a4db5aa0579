/*
 * Holds one product deal as a flat set of values: product and period data, buyer and winner
 * identities, price and freight figures, lottery numbers, progress counters, image lists and
 * timing. Every field has a getter, but only some have setters, so the rest are read-only through
 * this class. Getters return the stored value unchanged. No method computes one figure from
 * another, such as progress from Buy_Total and Total.
 */
package com.mall.dk.mvp.bean;

import java.util.ArrayList;

public class DealData {

    private int state;
    private String username;
    private String userAvatar;
    private String userNickName;
    private String userRealName;
    /**
     * Prices are Strings here while all the fees below are ints, so combining them requires
     * parsing the price text first.
     */
    private String price;
    private String shareUrl;
    private int isCollected;
    private String imgurl;
    private int productId;
    private int period;//期数
    private String title;
    private String Dealid;
    private String DealName;
    private int ItemOnLine;
    private int Lottery_number_real;
    /**
     * userId here and userid, declared further down, are two separate fields read by getUserId and
     * getUserid respectively; setting one leaves the other unchanged.
     */
    private int userId;
    private int one_ID_LJ_;
    private int Lottery_number;
    private int reciprocalSecond;
    private int Lottery_Buy_Total;
    private int User_Buy_Total;
    private int cur_userid;
    private int buyed;
    private int Product_State;
    private String marketprice;//原价
    private int Progress;
    private int Total;
    private int Buy_Total;
    private int quantity;//quantity
    private int isCommodityCollected;
    private int freight;//freight
    private int otherFee;//otherFee
    private int provinceFee;//provincefreight 省
    private int cityFee;//cityfreight 市
    private int areaFee;//areafreight 区
    /**
     * currentTime is the only long field and, like reciprocalSecond, is stored as given; no clock
     * reading or countdown happens in this class.
     */
    private long currentTime;
    public int getLottery_number_real() {
        return Lottery_number_real;
    }

    public int getUser_Buy_Total() {
        return User_Buy_Total;
    }

    public int getLottery_Buy_Total() {
        return Lottery_Buy_Total;
    }

    public int getBuyed() {
        return buyed;
    }
    public void setBuyed(int buyed) {
        this.buyed = buyed;
    }

    public void setCur_userid(int cur_userid) {
        this.cur_userid = cur_userid;
    }

    public int getCur_userid() {
        return cur_userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getOne_ID_LJ_() {
        return one_ID_LJ_;
    }

    public int getUserId() {
        return userId;
    }

    public int getProduct_State() {
        return Product_State;
    }

    /**
     * The lowercase parameter differs from the capitalized field, so this assignment writes the
     * field directly without this; the same holds for setItemOnLine, setLottery_number,
     * setBuy_Total and setProgress.
     */
    public void setProduct_State(int product_State) {
        Product_State = product_State;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getMarketprice() {
        return marketprice;//原价
    }

    public String getUsername() {
        return username;
    }

    public void setReciprocalSecond(int reciprocalSecond) {
        this.reciprocalSecond = reciprocalSecond;
    }

    /**
     * Reads dealtime, which is declared lower in the class; the order of instance field
     * declarations does not matter to methods. dealtime is separate from DealDatetime, which
     * getDealDatetime returns.
     */
    public String getDealtime() {
        return dealtime;
    }

    public void setItemOnLine(int itemOnLine) {
        ItemOnLine = itemOnLine;
    }

    public void setLottery_number(int lottery_number) {
        Lottery_number = lottery_number;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public int getItemOnLine() {
        return ItemOnLine;
    }

    public int getLottery_number() {
        return Lottery_number;
    }

    public int getBuy_Total() {
        return Buy_Total;
    }

    public void setBuy_Total(int buy_Total) {
        Buy_Total = buy_Total;
    }

    public int getProgress() {
        return Progress;
    }

    public int getTotal() {
        return Total;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getIsCommodityCollected() {
        return isCommodityCollected;
    }

    public int getFreight() {
        return freight;
    }

    public int getOtherFee() {
        return otherFee;
    }

    public int getProvinceFee() {
        return provinceFee;
    }

    public int getCityFee() {
        return cityFee;
    }

    public int getAreaFee() {
        return areaFee;
    }


    public int getProductId() {
        return productId;
    }

    public int getPeriod() {
        return period;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getReciprocalSecond() {
        return reciprocalSecond;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    /**
     * These fields sit after the methods that use them, which is legal Java. Defaults apply until
     * they are set, so userid reads 0 and dealtime and both URL lists read null.
     */
    private int userid;
    private String dealtime;
    private ArrayList<String> thumbUrls;
    private ArrayList<String> imgurls;

    public void setProgress(int progress) {
        Progress = progress;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it alter this deal, and the
     * result is null if no list was ever stored.
     */
    public ArrayList<String> getImgurls() {
        return imgurls;
    }

    public ArrayList<String> getThumbUrls() {
        return thumbUrls;
    }

    /**
     * propertyValues, brandName and shipAera have getters only, so within this class they stay
     * null unless set by other means.
     */
    private String propertyValues;
    private String brandName;
    private String shipAera;

    public String getPropertyValues() {
        return propertyValues;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getShipAera() {
        return shipAera;
    }

    public String getDealDatetime() {
        return DealDatetime;
    }

    public String getDealid() {
        return Dealid;
    }

    public String getDealName() {
        return DealName;
    }

    private String DealDatetime;


    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
