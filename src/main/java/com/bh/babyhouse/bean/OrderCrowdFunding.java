/*
 * Serializable, read-only order record: a long add_time, string title, content and order_sn, plus
 * int house_id and int status.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class OrderCrowdFunding implements Serializable {

    /**
     * Held as a long, so it reads 0 when never set, and any conversion to a date is left to
     * callers.
     */
    private long add_time;
    private String title;
    private String content;
    private int house_id;
    private String order_sn;
    private int status;

    public long getAdd_time() {
        return add_time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getHouse_id() {
        return house_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }
}
