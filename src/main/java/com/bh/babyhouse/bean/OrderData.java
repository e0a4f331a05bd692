/*
 * Serializable, mutable order record with id, order_sn, price and type, all strings with a getter
 * and setter each.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class OrderData implements Serializable {

    private String id;
    private String order_sn;
    /**
     * Kept as text, so arithmetic on it needs parsing first, and parsing fails on an empty or
     * non-numeric value.
     */
    private String price;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
