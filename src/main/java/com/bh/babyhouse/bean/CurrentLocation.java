/*
 * Serializable holder of the current place as province, city, district and address strings.
 * Province, city and district have setters, but address has none, so it keeps its initial value
 * unless filled from outside.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class CurrentLocation implements Serializable {

    // Empty until a location is found: the requests that send them take no null.
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";

    public String getProvince() {
        return province;
    }

    /**
     * The setters accept null without a guard, so passing null replaces the empty-string default
     * with null.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }
}
