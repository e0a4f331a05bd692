/*
 * Holds one house listing as a Serializable set of strings: id, title, picture, prices, floor,
 * area, room counts, region, address, building and unit values, and the video_json and
 * house_img_json strings. Every field, ids and counts included, is a String, unlike CrowdFund and
 * HouseCrowdFunding, which hold the counts and reference_price as int. Accessors store and return
 * values as given and do no parsing.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class HouseData implements Serializable {
   /**
    * Stored as text, so any numeric use needs a parse that throws NumberFormatException on null or
    * non-numeric input.
    */
   private String reference_price;//单价
   private String address;
    /**
     * dong and unit are kept apart from dong_title and unit_title. getDong and getUnit return only
     * the first pair, and nothing copies a value from one pair to the other.
     */
    private String dong;
    private String unit;
    private String id;
    private String house_title;//楼盘名称
    private String pic;//房源主图
    private String square_metre_price;//每平米价格
    /**
     * A region id held as text here, while CrowdFund and HouseCrowdFunding keep area_attr_id as an
     * int.
     */
    private String area_attr_id;
    private String total_price;//房源总价
    private String storey;//楼层
    private String space;//面积
    private String shi;//室数
    private String ting;//厅数
    private String wei;//卫数
    private String area_title;//区域
    private String dong_title;//幢
    private String unit_title;//单元
    /**
     * Stored as one raw string with no decoding in this class, so callers that need separate
     * entries must split or parse it themselves.
     */
    private String video_json;//视频url
    private String house_img_json;//视频图片


    public String getHouse_img_json() {
        return house_img_json;
    }

    public void setHouse_img_json(String house_img_json) {
        this.house_img_json = house_img_json;
    }

    public String getVideo_json() {
        return video_json;
    }

    public void setVideo_json(String video_json) {
        this.video_json = video_json;
    }

    public String getDown_payments() {
        return down_payments;
    }

    public void setDown_payments(String down_payments) {
        this.down_payments = down_payments;
    }

    /**
     * Declared after its accessors, which is legal because Java resolves instance fields by name
     * across the whole class body regardless of position. It behaves like every other field here.
     */
    private String down_payments;//首付金额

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouse_title() {
        return house_title;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSquare_metre_price() {
        return square_metre_price;
    }

    public void setSquare_metre_price(String square_metre_price) {
        this.square_metre_price = square_metre_price;
    }

    public String getArea_attr_id() {
        return area_attr_id;
    }

    public void setArea_attr_id(String area_attr_id) {
        this.area_attr_id = area_attr_id;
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

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDong() {
        return dong;
    }

    public void setDong(String dong) {
        this.dong = dong;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
