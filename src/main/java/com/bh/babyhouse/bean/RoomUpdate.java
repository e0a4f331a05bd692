/*
 * Serializable, mutable record pairing a HotelHouseData object with booking details, full, phone,
 * start_time, end_time, remark, price and order_from, all strings with a getter and setter each.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class RoomUpdate implements Serializable {

    /**
     * Holds the reference passed to setData as is, so later changes to that object show through
     * getData.
     */
    private HotelHouseData data;
    private String full;
    private String phone;
    /**
     * start_time and end_time are plain strings; nothing here checks their format or that the end
     * follows the start.
     */
    private String start_time;
    private String end_time;
    private String remark;
    private String price;
    private String order_from;

    public HotelHouseData getData() {
        return data;
    }

    public void setData(HotelHouseData data) {
        this.data = data;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder_from() {
        return order_from;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }
}
