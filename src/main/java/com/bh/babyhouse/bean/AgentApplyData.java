/*
 * Serializable record of an agent application, so it can travel in an Intent extra or a Bundle.
 * The first nine fields and order_sn have setters, so calling code fills them. The id, area name,
 * company name, times, payment flag, renewal fee and status have only getters and must be filled
 * from outside. Every value is a String, flags and times included, so callers parse before any
 * numeric or date comparison.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class AgentApplyData implements Serializable {

    /**
     * Stored as given; no setter in this class validates or trims its input.
     */
    private String token;
    private String nickname;
    private String head_portrait;
    private String external_number;
    private String sex;
    private String city;
    private String broker_company_join_id;
    private String area_attr_id;
    private String broker_people_img;
    private String id;
    private String area_name;
    private String company_name;
    /**
     * Times stay as the received text; nothing here parses or compares them.
     */
    private String add_time;
    private String end_time;
    /**
     * Payment flag as text, so test it by string comparison or parse it first; it is not a
     * boolean.
     */
    private String is_pay;
    /**
     * Unlike the other read-back fields, this one also has a setter, so an order number can be
     * stored on an existing object.
     */
    private String order_sn;
    /**
     * Amount kept as text, so no rounding or currency math happens here.
     */
    private String renewal_fee;
    private String status;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getExternal_number() {
        return external_number;
    }

    public void setExternal_number(String external_number) {
        this.external_number = external_number;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBroker_company_join_id() {
        return broker_company_join_id;
    }

    public void setBroker_company_join_id(String broker_company_join_id) {
        this.broker_company_join_id = broker_company_join_id;
    }

    public String getArea_attr_id() {
        return area_attr_id;
    }

    public void setArea_attr_id(String area_attr_id) {
        this.area_attr_id = area_attr_id;
    }

    public String getBroker_people_img() {
        return broker_people_img;
    }

    public void setBroker_people_img(String broker_people_img) {
        this.broker_people_img = broker_people_img;
    }

    public String getId() {
        return id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getRenewal_fee() {
        return renewal_fee;
    }

    public String getStatus() {
        return status;
    }
}
