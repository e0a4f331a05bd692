/*
 * Read-only bundle of a token string, a share_url string and a nested UserInfoData user object.
 */
package com.bh.babyhouse.bean;

public class UserData {

    private String token;
    private String share_url;
    private UserInfoData user;

    public String getToken() {
        return token;
    }

    public String getShare_url() {
        return share_url;
    }

    public UserInfoData getUser() {
        return user;
    }
}
