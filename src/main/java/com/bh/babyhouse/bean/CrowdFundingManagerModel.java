package com.bh.babyhouse.bean;

/**
 * One of the user's group-buys: the house fields of CrowdFunding and the order's state.
 */
public class CrowdFundingManagerModel extends CrowdFunding {

    private int order_status;

    public int getOrder_status() {
        return order_status;
    }
}
