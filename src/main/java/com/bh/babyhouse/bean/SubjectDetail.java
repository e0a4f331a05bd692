/*
 * Holds one record as a flat set of fields with plain accessors and no logic, mixing int and
 * String types. Ids and counts are ints, while most money and size values are Strings, so callers
 * must convert types before combining them. It is Serializable without a declared
 * serialVersionUID, so adding, removing or retyping a field changes the computed ID and stops
 * previously serialized instances from being read.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class SubjectDetail  implements Serializable {

    /**
     * int fields default to 0 when never set, so a 0 from any int getter cannot be told apart from
     * a missing value.
     */
    private int id;
    /**
     * These ids are int here but String in TradeDetails, so matching the two needs conversion:
     * String.valueOf(12).equals("12") is true, while a boxed Integer 12 never equals the String
     * "12".
     */
    private int area_attr_id;
    private int area_attr_dong_id;
    private int area_attr_unit_id;
    /**
     * down_payments, total_price and square_metre_price are held as text, unlike the int
     * reference_price, so arithmetic across them needs parsing first.
     */
    private String down_payments;
    private String house_title;
    private String total_price;
    private String storey;
    private int shi;
    private int ting;
    private int wei;
    private String space;
    private String pic;
    private String area_title;
    /**
     * Held as int, so a fractional value cannot be stored here; combining it with the String
     * prices means parsing those first, e.g. Integer.parseInt("300") + 200 gives 500.
     */
    private int reference_price;
    private String dong_title;
    private String unit_title;
    private String crowd_funding_info;
    private int join_crowd_funding_id;
    private String square_metre_price;

    /**
     * Set apart from the block above but typed like the other prices, as text; it is null until
     * setEarnest_money runs.
     */
    private String earnest_money;

    public int getJoin_crowd_funding_id() {
        return join_crowd_funding_id;
    }

    public void setJoin_crowd_funding_id(int join_crowd_funding_id) {
        this.join_crowd_funding_id = join_crowd_funding_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getArea_title() {
        return area_title;
    }

    public void setArea_title(String area_title) {
        this.area_title = area_title;
    }

    public int getReference_price() {
        return reference_price;
    }

    public void setReference_price(int reference_price) {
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

    public String getCrowd_funding_info() {
        return crowd_funding_info;
    }

    public void setCrowd_funding_info(String crowd_funding_info) {
        this.crowd_funding_info = crowd_funding_info;
    }

    public String getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(String earnest_money) {
        this.earnest_money = earnest_money;
    }
}
