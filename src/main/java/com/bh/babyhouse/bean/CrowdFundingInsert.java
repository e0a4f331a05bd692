/*
 * Stores one participant row as Serializable data: is_originator, add_time, crowd_funding_price,
 * status, and contact fields such as real name, avatar, phone and nickname. All are exposed
 * through plain getters and setters.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

//参与人
public class CrowdFundingInsert implements Serializable{
   /**
    * An int flag that is 0 by default; the class leaves the meaning of any value to its callers.
    */
   private int is_originator;
   /**
    * Stored as an int, so the setter accepts nothing wider and a value above 2147483647 cannot be
    * held here.
    */
   private int add_time;
   /**
    * Unlike add_time and status this amount is text, so it keeps whatever formatting it was set
    * with.
    */
   private String crowd_funding_price;
   private int status;
   private String full;//真是姓名
   private String avatars;//头像
   private String phone;//联系方式
   private String nickname;//真是昵称

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_originator() {
        return is_originator;
    }

    public void setIs_originator(int is_originator) {
        this.is_originator = is_originator;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getCrowd_funding_price() {
        return crowd_funding_price;
    }

    public void setCrowd_funding_price(String crowd_funding_price) {
        this.crowd_funding_price = crowd_funding_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
