/*
 * Serializable, read-only profile with an id, account and contact strings, location fields, status
 * strings such as is_real_auth and is_brokerage_company, team fields, user_level and a nested
 * ParentData parent. There are no setters, so its own methods never change a value once the object
 * is filled.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class UserInfoData implements Serializable {

    private String id;
    private String username;
    private String nickname;
    private String avatars;
    private String phone;
    private String sex;
    private String province;
    private String city;
    private String area;
    private String address;
    private String full;
    /**
     * is_brokerage_company and is_real_auth are strings, not booleans, so callers compare their
     * text rather than test a flag, and a missing value reads null.
     */
    private String is_brokerage_company;
    private String is_real_auth;
    /**
     * Text with no format enforced here.
     */
    private String reg_time;
    private String rong_token;
    private String team_title;
    private String team_url;
    private String user_level;
    /**
     * May be null, so a caller of getParent().getNickname() needs a null check first.
     */
    private ParentData parent;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatars() {
        return avatars;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getFull() {
        return full;
    }

    public String getIs_brokerage_company() {
        return is_brokerage_company;
    }

    public String getIs_real_auth() {
        return is_real_auth;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getRong_token() {
        return rong_token;
    }

    public String getTeam_title() {
        return team_title;
    }

    public String getTeam_url() {
        return team_url;
    }

    public String getUser_level() {
        return user_level;
    }

    public ParentData getParent() {
        return parent;
    }
}
