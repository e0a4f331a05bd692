/*
 * Holds a real name, an avatar and a nickname as three strings with getters and setters. It
 * implements Serializable, which CrowdFundingDetail relies on when it is serialized with this
 * object inside it.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

//参与人
public class CrowdFundingUser implements Serializable {
    private String full;//真是姓名
    private String avatars;//头像
    private String nickname;//真是昵称

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }


}
