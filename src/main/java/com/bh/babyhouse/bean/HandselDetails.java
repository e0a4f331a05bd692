/*
 * Carries an order's details alongside house figures as one Serializable object: id, status, order
 * number, done_url, amount and create time, plus the house's picture, prices, room counts, area,
 * building and unit labels, and ids. All 26 fields are Strings, including the counts, the ids and
 * reference_price, which CrowdFund and HouseCrowdFunding hold as int. Values moved between these
 * classes therefore need an explicit parse or format step. Getters and setters only store and
 * return the reference, doing no trimming or validation.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the field list. Adding,
 * removing or retyping any of these fields makes previously serialized instances fail to
 * deserialize with InvalidClassException.
 */
public class HandselDetails implements Serializable {
    /**
     * Every field starts as null. Callers that parse numeric text such as shi or total_price must
     * handle null first, because Integer.parseInt throws on null or non-numeric text.
     */
    private String id;
    /**
     * status and house_status are distinct fields with separate accessors; setting one never
     * affects the other.
     */
    private String status;
    private String order_sn;
    private String done_url;
    private String amount;
    private String pic;
    /**
     * house_id is separate from id and the class keeps no link between them, so each must be set
     * on its own.
     */
    private String house_id;
    private String wei;
    private String total_price;
    private String area_title;
    private String area_attr_id;
    private String space;
    private String shi;
    private String square_metre_price;
    private String dong_title;
    private String unit_title;
    private String storey;
    private String ting;
    /**
     * area_attr_dong_id and area_attr_unit_id are ids kept as text next to the labels dong_title
     * and unit_title. Nothing keeps each id in step with its label.
     */
    private String area_attr_dong_id;
    private String area_attr_unit_id;
    private String house_title;
    private String down_payments;
    private String reference_price;
    /**
     * Stored as raw text with no parsing, so the class imposes no date format or time zone.
     */
    private String create_time;
    private String house_type;
    private String house_status;


    public String getHouse_status() {
        return house_status;
    }

    public void setHouse_status(String house_status) {
        this.house_status = house_status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getHouse_title() {
        return house_title;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
    }

    public String getSquare_metre_price() {
        return square_metre_price;
    }

    public void setSquare_metre_price(String square_metre_price) {
        this.square_metre_price = square_metre_price;
    }

    public String getDown_payments() {
        return down_payments;
    }

    public void setDown_payments(String down_payments) {
        this.down_payments = down_payments;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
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

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getArea_title() {
        return area_title;
    }

    public void setArea_title(String area_title) {
        this.area_title = area_title;
    }

    public String getReference_price() {
        return reference_price;
    }

    public void setReference_price(String reference_price) {
        this.reference_price = reference_price;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDone_url() {
        return done_url;
    }

    public void setDone_url(String done_url) {
        this.done_url = done_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getArea_attr_id() {
        return area_attr_id;
    }

    public void setArea_attr_id(String area_attr_id) {
        this.area_attr_id = area_attr_id;
    }

    public String getArea_attr_dong_id() {
        return area_attr_dong_id;
    }

    public void setArea_attr_dong_id(String area_attr_dong_id) {
        this.area_attr_dong_id = area_attr_dong_id;
    }

    public String getArea_attr_unit_id() {
        return area_attr_unit_id;
    }

    public void setArea_attr_unit_id(String area_attr_unit_id) {
        this.area_attr_unit_id = area_attr_unit_id;
    }
}
