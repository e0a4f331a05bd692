/*
 * Serializable, read-only record with a long add_time and string nickname, title, down_payments,
 * amount and average_price.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class TakeCrowdFundingOrder implements Serializable {

    private long add_time;
    private String nickname;
    private String title;
    /**
     * The money fields are strings, so they must be parsed before any arithmetic, and a missing
     * one reads null.
     */
    private String down_payments;
    private String amount;
    private String average_price;

    public long getAdd_time() {
        return add_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getDown_payments() {
        return down_payments;
    }

    public String getAmount() {
        return amount;
    }

    public String getAverage_price() {
        return average_price;
    }
}
