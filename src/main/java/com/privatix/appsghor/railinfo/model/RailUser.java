package com.privatix.appsghor.railinfo.model;

/**
 * The registered user's details that PrefsStore.saveUserInfo keeps: name, other name and mobile
 * number.
 */
public class RailUser {
    private String userName;
    private String otherName;
    private String mobile;

    public String getUserName() {
        return userName;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getMobile() {
        return mobile;
    }
}
