package com.bh.babyhouse.bean;

public class CrowdFundingManagerModel {

    private int id;
    private String pic;
    private String area_title;
    private String dong_title;
    private String unit_title;
    private String storey;
    private String total_price;
    private String down_payments;
    private String square_metre_price;
    private String space;
    private int shi;
    private int ting;
    private int wei;
    private int order_status;

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getArea_title() {
        return area_title;
    }

    public String getDong_title() {
        return dong_title;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public String getStorey() {
        return storey;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getDown_payments() {
        return down_payments;
    }

    public String getSquare_metre_price() {
        return square_metre_price;
    }

    public String getSpace() {
        return space;
    }

    public int getShi() {
        return shi;
    }

    public int getTing() {
        return ting;
    }

    public int getWei() {
        return wei;
    }

    public int getOrder_status() {
        return order_status;
    }
}
