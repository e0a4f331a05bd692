/*
 * Bundles two int counts with a TakeCrowdFundingOrder and a PayModel, each exposed through a plain
 * getter and setter. The counts default to 0 when unset, and serializing this object succeeds only
 * if the order and pay objects it holds at that time are serializable.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class TakeCrowdFund implements Serializable {

    private int crowd_funding_count;
    private int total_count;
    private TakeCrowdFundingOrder order;
    private PayModel pay;

    public PayModel getPay() {
        return pay;
    }

    public void setPay(PayModel pay) {
        this.pay = pay;
    }

    public int getCrowd_funding_count() {
        return crowd_funding_count;
    }

    public void setCrowd_funding_count(int crowd_funding_count) {
        this.crowd_funding_count = crowd_funding_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public TakeCrowdFundingOrder getOrder() {
        return order;
    }

    public void setOrder(TakeCrowdFundingOrder order) {
        this.order = order;
    }
}
