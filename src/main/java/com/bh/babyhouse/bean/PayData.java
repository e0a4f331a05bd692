/*
 * Read-only payment record with an order_sn plus separate alipay and wechat strings, each exposed
 * by a getter.
 */
package com.bh.babyhouse.bean;

public class PayData {

    private String order_sn;
    private String alipay;
    private String wechat;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getWechat() {
        return wechat;
    }
}
