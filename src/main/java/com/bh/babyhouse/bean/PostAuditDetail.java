/*
 * Holds one house record under audit together with its payment account (PayModel) and order
 * (OrderModel), using plain getters and setters and no logic. Unlike HouseDetails, its ids and its
 * shi, ting and wei counts are ints, while prices, size and titles stay strings. Being
 * Serializable, it needs the PayModel and OrderModel it holds to be serializable as well.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class PostAuditDetail implements Serializable {

    /**
     * The int ids default to 0 when never set, so an unset id cannot be told apart from an id of
     * 0.
     */
    private int id;

    private int area_attr_id;

    private int area_attr_dong_id;

    private int area_attr_unit_id;

    private String house_title;

    private String storey;

    /**
     * Counts are ints here but strings in HouseDetails, so moving a value between the two types
     * needs Integer.parseInt one way and String.valueOf the other.
     */
    private int shi;

    private int ting;

    private int wei;

    /**
     * Prices stay text; parse them before any arithmetic, as nothing here checks their format.
     */
    private String square_metre_price;
    private String down_payments;

    public String getDown_payments() {
        return down_payments;
    }

    public void setDown_payments(String down_payments) {
        this.down_payments = down_payments;
    }

    private String space;

    private String area_title;

    private String dong_title;

    private String unit_title;

    /**
     * Null until set; callers must check before reading its fields.
     */
    private PayModel pay;

    /**
     * OrderModel is another type of the package; the reference is stored as given and may be null.
     */
    private OrderModel order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArea_attr_id() {
        return area_attr_id;
    }

    public void setArea_attr_id(int area_attr_id) {
        this.area_attr_id = area_attr_id;
    }

    public int getArea_attr_dong_id() {
        return area_attr_dong_id;
    }

    public void setArea_attr_dong_id(int area_attr_dong_id) {
        this.area_attr_dong_id = area_attr_dong_id;
    }

    public int getArea_attr_unit_id() {
        return area_attr_unit_id;
    }

    public void setArea_attr_unit_id(int area_attr_unit_id) {
        this.area_attr_unit_id = area_attr_unit_id;
    }

    public String getHouse_title() {
        return house_title;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
    }

    public String getStorey() {
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public int getShi() {
        return shi;
    }

    public void setShi(int shi) {
        this.shi = shi;
    }

    public int getTing() {
        return ting;
    }

    public void setTing(int ting) {
        this.ting = ting;
    }

    public int getWei() {
        return wei;
    }

    public void setWei(int wei) {
        this.wei = wei;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getSquare_metre_price() {
        return square_metre_price;
    }

    public void setSquare_metre_price(String square_metre_price) {
        this.square_metre_price = square_metre_price;
    }

    public String getArea_title() {
        return area_title;
    }

    public void setArea_title(String area_title) {
        this.area_title = area_title;
    }

    public String getDong_title() {
        return dong_title;
    }

    public void setDong_title(String dong_title) {
        this.dong_title = dong_title;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public void setUnit_title(String unit_title) {
        this.unit_title = unit_title;
    }

    public PayModel getPay() {
        return pay;
    }

    public void setPay(PayModel pay) {
        this.pay = pay;
    }

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }
}
