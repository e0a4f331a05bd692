/*
 * Holds one listing's figures as a plain mutable object: title, picture, prices, floor, room
 * counts, area, building and unit labels, and several numeric ids. Getters and setters pass values
 * straight through with no parsing. Money values stay as the strings they were set with, while the
 * ids, room counts and reference_price are ints. It does not implement Serializable, unlike
 * HouseCrowdFunding, which declares 16 of these same 20 fields.
 */
package com.bh.babyhouse.bean;

public class CrowdFund {
    /**
     * Unset int fields read back as 0, so a zero id is indistinguishable from one that was never
     * assigned.
     */
    private int id;
    private String pic;//房源主图
    private String house_title;//楼盘名称
    private int area_attr_id;
    /**
     * Prices are kept as strings, so arithmetic needs an explicit parse. A malformed or null value
     * surfaces only at that parse, not when it is set here.
     */
    private String total_price;//房源总价
    private String down_payments;//首付金额
    private String square_metre_price;//每平米价格
    private String storey;//楼层
    private int shi;//室数
    private int ting;//厅数
    private int wei;//卫数
    private String space;//面积
    private String area_title;//区域
    /**
     * Unlike the other price fields this one is an int, so it cannot hold a fractional value.
     * HandselDetails and HouseData keep the same name as a String.
     */
    private int reference_price;//参考均价
    /**
     * The numeric ids area_attr_dong_id and area_attr_unit_id sit beside the text labels
     * dong_title and unit_title. The setters keep each pair independent, so updating one does not
     * update the other.
     */
    private int area_attr_dong_id;
    private String dong_title;//幢
    private int area_attr_unit_id;
    private String unit_title;//单元
    /**
     * Separate from id; setting one leaves the other unchanged.
     */
    private int join_crowd_funding_id;
    /**
     * Held as a String like the other money fields, with no default beyond null.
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

    public String getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(String earnest_money) {
        this.earnest_money = earnest_money;
    }
}
