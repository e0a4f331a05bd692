/*
 * Mutable form for a house listing: a token, descriptive text, layout counts shi, ting and wei,
 * location fields with latitude and longitude, price and certificate fields, and two string lists
 * for images and video. Every field has a plain getter and setter, and none checks or converts its
 * value, so whatever a caller sets is exactly what the object later returns.
 */
package com.bh.babyhouse.bean;

import java.util.ArrayList;
import java.util.List;

public class UpLoadHouse {

    private String token;
    private String house_title;
    private String renovation;
    private String storey;
    /**
     * shi, ting and wei are strings, not ints, so a count such as 3 is stored as "3" and no range
     * check applies.
     */
    private String shi;
    private String ting;
    private String wei;
    private String house_orientation;
    /**
     * Free text; any number format, unit or empty string passes through unchanged, as with
     * total_price.
     */
    private String space;
    private String certificate_years_limit;
    private String house_introduction;
    /**
     * A single string, separate from the house_img_json list; the two are set independently and
     * nothing links them.
     */
    private String pic;
    private String nickname;
    private String phone;
    private String area_title;
    private String address;
    private String province;
    private String city;
    private String area;
    /**
     * latitude and longitude are strings, so turning them into coordinates needs parsing, which
     * fails on an empty or non-numeric value.
     */
    private String latitude;
    private String longitude;
    private String total_price;
    /**
     * Like certificate_years_limit, a free string with no set of allowed values enforced.
     */
    private String property_ownership_certificate;
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances; the
     * list passed in is stored itself, not copied, and null stays null.
     */
    private ArrayList<String> house_img_json;
    private ArrayList<String> video_json;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHouse_title() {
        return house_title;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getStorey() {
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getHouse_orientation() {
        return house_orientation;
    }

    public void setHouse_orientation(String house_orientation) {
        this.house_orientation = house_orientation;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getCertificate_years_limit() {
        return certificate_years_limit;
    }

    public void setCertificate_years_limit(String certificate_years_limit) {
        this.certificate_years_limit = certificate_years_limit;
    }

    public String getHouse_introduction() {
        return house_introduction;
    }

    public void setHouse_introduction(String house_introduction) {
        this.house_introduction = house_introduction;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getArea_title() {
        return area_title;
    }

    public void setArea_title(String area_title) {
        this.area_title = area_title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getProperty_ownership_certificate() {
        return property_ownership_certificate;
    }

    public void setProperty_ownership_certificate(String property_ownership_certificate) {
        this.property_ownership_certificate = property_ownership_certificate;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's contents.
     */
    public ArrayList<String> getHouse_img_json() {
        return house_img_json;
    }

    public void setHouse_img_json(ArrayList<String> house_img_json) {
        this.house_img_json = house_img_json;
    }

    public ArrayList<String> getVideo_json() {
        return video_json;
    }

    public void setVideo_json(ArrayList<String> video_json) {
        this.video_json = video_json;
    }
}
