/*
 * Serializable record of a company application, so it can travel in an Intent extra or a Bundle.
 * The id, token, contact fields, area, coordinates and the five image fields, plus order_sn, have
 * setters for calling code to fill. The area name, times, payment flag, price, renewal fee and
 * status have only getters, so they come from outside. Every value is a String, so numeric and
 * date work needs parsing first.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class CompanyApplyData implements Serializable {

    /**
     * Unlike AgentApplyData, the id here has a setter, so an existing application's id can be put
     * on a new object.
     */
    private String id;
    private String token;
    private String company_name;
    private String nickname;
    private String phone;
    private String address;
    private String area_attr_id;
    /**
     * Coordinates are held as text; Double.parseDouble is needed before any map or distance math,
     * and it throws on empty or non-numeric text.
     */
    private String latitude;
    private String longitude;
    /**
     * The logo and document fields are Strings, not images; they hold whatever text a caller
     * stores, unchecked.
     */
    private String logo;
    private String business_license;
    private String broker_qualification_certificate;
    private String record_proof;
    private String store_img;
    private String area_name;
    private String add_time;
    private String end_time;
    /**
     * Payment flag as text; compare it as a string or parse it, it is not a boolean.
     */
    private String is_pay;
    /**
     * Has a setter although the other read-back fields do not, so an order number can be attached
     * to an existing object.
     */
    private String order_sn;
    /**
     * Price and renewal fee stay as text, so no rounding or currency conversion happens here.
     */
    private String price;
    private String renewal_fee;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea_attr_id() {
        return area_attr_id;
    }

    public void setArea_attr_id(String area_attr_id) {
        this.area_attr_id = area_attr_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getBroker_qualification_certificate() {
        return broker_qualification_certificate;
    }

    public void setBroker_qualification_certificate(String broker_qualification_certificate) {
        this.broker_qualification_certificate = broker_qualification_certificate;
    }

    public String getRecord_proof() {
        return record_proof;
    }

    public void setRecord_proof(String record_proof) {
        this.record_proof = record_proof;
    }

    public String getStore_img() {
        return store_img;
    }

    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }

    public String getArea_name() {
        return area_name;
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

    public String getPrice() {
        return price;
    }

    public String getRenewal_fee() {
        return renewal_fee;
    }

    public String getStatus() {
        return status;
    }
}
