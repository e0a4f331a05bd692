/*
 * Serializable, read-only order summary: an int is_earnest_money, an order_sn and a price string.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class OrderModel implements Serializable {

    /**
     * An int, not a boolean, so it reads 0 when never set.
     */
    private int is_earnest_money;
    private String order_sn;
    private String price;

    public int getIs_earnest_money() {
        return is_earnest_money;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPrice() {
        return price;
    }
}
