/*
 * Holds one record as text fields plus a nested HouseDetails and a list of image strings, with
 * plain accessors and no logic. Every scalar is a String, including ids and times, so callers
 * parse before any numeric or time comparison. Because it is Serializable, the HouseDetails and
 * the list it holds must be serializable at runtime for Java serialization to succeed.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 成交详情
 */
public class TradeDetails implements Serializable {
    private String id;
    private String house_id;
    private String order_sn;
    /**
     * These ids are Strings here but ints in SubjectDetail, so comparing across the two needs
     * String.valueOf or parsing, e.g. "12" parses to 12.
     */
    private String area_attr_id;
    private String area_attr_dong_id;
    private String area_attr_unit_id;
    private String earnest_money_price;
    private String pay_riserva_time;
    private String return_money_time;
    /**
     * Stays null until set; the getter returns the same HouseDetails reference, not a copy.
     */
    private HouseDetails house_info;
    private String update_time;
    /**
     * status and status_name are stored independently and nothing here keeps them consistent;
     * cliente_status is a third, separate field.
     */
    private String status;
    private String status_name;
    private String cliente_status;
    private String pay_time;
    /**
     * Null until set; the getter returns the stored list itself, so adding to the returned list
     * changes this object, and callers iterating it must check for null first.
     */
    private List<String> customer_submission_pay_img;

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getCliente_status() {
        return cliente_status;
    }

    public void setCliente_status(String cliente_status) {
        this.cliente_status = cliente_status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getCustomer_submission_pay_img() {
        return customer_submission_pay_img;
    }

    public void setCustomer_submission_pay_img(List<String> customer_submission_pay_img) {
        this.customer_submission_pay_img = customer_submission_pay_img;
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

    public String getEarnest_money_price() {
        return earnest_money_price;
    }

    public void setEarnest_money_price(String earnest_money_price) {
        this.earnest_money_price = earnest_money_price;
    }

    public String getPay_riserva_time() {
        return pay_riserva_time;
    }

    public void setPay_riserva_time(String pay_riserva_time) {
        this.pay_riserva_time = pay_riserva_time;
    }

    public String getReturn_money_time() {
        return return_money_time;
    }

    public void setReturn_money_time(String return_money_time) {
        this.return_money_time = return_money_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public HouseDetails getHouse_info() {
        return house_info;
    }

    public void setHouse_info(HouseDetails house_info) {
        this.house_info = house_info;
    }
}
