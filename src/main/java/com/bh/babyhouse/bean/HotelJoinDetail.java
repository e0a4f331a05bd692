/*
 * Serializable record of a hotel join application, so it can travel in an Intent extra or a
 * Bundle. The company and contact fields, coordinates, logo, store image and the five license or
 * certificate fields, plus order_sn, have setters for calling code to fill. The id, add time,
 * payment flag, price and status have only getters, so they come from outside. Every value is a
 * String, so numeric, date and flag checks need parsing or string comparison.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class HotelJoinDetail implements Serializable {

    private String company_name;
    private String nickname;
    private String phone;
    private String address;
    /**
     * Coordinates are held as text; Double.parseDouble is needed before map or distance math, and
     * it throws on empty or non-numeric input.
     */
    private String latitude;
    private String longitude;
    /**
     * The logo and store image are Strings; the class stores what the caller gives, with no format
     * or size check.
     */
    private String logo;
    private String store_img;
    /**
     * Fire safety, special industry, hygiene, catering and business licenses each have their own
     * settable field, so any of them can be set or read independently.
     */
    private String upload_fire_safety_certificate;
    private String special_industry_business_license;
    private String hygiene_license;
    private String catering_service_business_license;
    private String business_license;
    private String id;
    /**
     * Add time stays as received text; nothing here parses it into a date.
     */
    private String add_time;
    /**
     * Payment flag as text, not a boolean; compare it as a string or parse it first.
     */
    private String is_pay;
    /**
     * The only read-back field with a setter, so an order number can be attached to an existing
     * object.
     */
    private String order_sn;
    /**
     * Price kept as text, so no rounding or currency math happens here.
     */
    private String price;
    /**
     * Status is read only here; no setter exists to change it locally.
     */
    private String status;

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

    public String getStore_img() {
        return store_img;
    }

    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }

    public String getUpload_fire_safety_certificate() {
        return upload_fire_safety_certificate;
    }

    public void setUpload_fire_safety_certificate(String upload_fire_safety_certificate) {
        this.upload_fire_safety_certificate = upload_fire_safety_certificate;
    }

    public String getSpecial_industry_business_license() {
        return special_industry_business_license;
    }

    public void setSpecial_industry_business_license(String special_industry_business_license) {
        this.special_industry_business_license = special_industry_business_license;
    }

    public String getHygiene_license() {
        return hygiene_license;
    }

    public void setHygiene_license(String hygiene_license) {
        this.hygiene_license = hygiene_license;
    }

    public String getCatering_service_business_license() {
        return catering_service_business_license;
    }

    public void setCatering_service_business_license(String catering_service_business_license) {
        this.catering_service_business_license = catering_service_business_license;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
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

    public String getStatus() {
        return status;
    }
}
