package com.mall.dk.mvp.bean;

/**
 * The logged-in user, as the login and member-data replies give it (read with Gson).
 */
public class User {
    private int userId;
    private String username;
    private String userNickName;
    private String userAvatar;
    private String phoneNum;
    /**
     * "是" for a VIP member.
     */
    private String is_invite;
    /**
     * When the VIP membership ends.
     */
    private String invite_Date;

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getIs_invite() {
        return is_invite;
    }

    public String getInvite_Date() {
        return invite_Date;
    }
}
