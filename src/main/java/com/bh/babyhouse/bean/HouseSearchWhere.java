/*
 * Holds a set of search filters as plain strings, one field per criterion from keyword and region
 * to price, size, layout and decoration, with a getter and setter for each. Unlike the other types
 * of the package it is not Serializable.
 */
package com.bh.babyhouse.bean;

/**
 * Not Serializable, so an instance cannot be passed through Java serialization the way
 * HouseDetails or PayModel can.
 */
public class HouseSearchWhere {
    private String house_purpose;
    private String property_right_years;
    private String house_type;
    private String keyword;
    private String province;
    private String city;
    private String area;

    public String getHouse_purpose() {
        return house_purpose;
    }

    public void setHouse_purpose(String house_purpose) {
        this.house_purpose = house_purpose;
    }

    public String getProperty_right_years() {
        return property_right_years;
    }

    public void setProperty_right_years(String property_right_years) {
        this.property_right_years = property_right_years;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    /**
     * These filters are declared after the first group of accessors but work the same way;
     * declaration order has no effect, and none of the values is checked for format or range.
     */
    private String reference_price;
    /**
     * Kept as text, so any range or numeric meaning must be read out by the code that uses the
     * filter.
     */
    private String total_price;
    private String shi;
    private String house_orientation;//房屋朝向
    private String space;
    private String renovation;//装修

    public String getReference_price() {
        return reference_price;
    }

    public void setReference_price(String reference_price) {
        this.reference_price = reference_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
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

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }
}
