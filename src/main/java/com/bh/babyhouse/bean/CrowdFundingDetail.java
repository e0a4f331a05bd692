/*
 * Bundles an order, a house, a user, a list of CrowdFundingInsert entries and three status values
 * into one Serializable object. The accessors store and return each reference as given.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes every object these fields reach. Each of those
 * classes must therefore implement Serializable as well, or writing fails with
 * NotSerializableException.
 */
public class CrowdFundingDetail implements Serializable{
   private OrderCrowdFunding order;
   private HouseCrowdFunding house;
   private CrowdFundingUser crowd_funding_user;
   private int is_order_originator;
   /**
    * getList returns this same list, not a copy, so a caller that edits it changes this object's
    * contents. The list stays null until setList runs.
    */
   private List<CrowdFundingInsert> list;
   private String my_order_status;
   private int is_post_status;

    public int getIs_post_status() {
        return is_post_status;
    }

    public void setIs_post_status(int is_post_status) {
        this.is_post_status = is_post_status;
    }

    public String getMy_order_status() {
        return my_order_status;
    }

    public void setMy_order_status(String my_order_status) {
        this.my_order_status = my_order_status;
    }

    public int getIs_order_originator() {
        return is_order_originator;
    }

    public void setIs_order_originator(int is_order_originator) {
        this.is_order_originator = is_order_originator;
    }

    public HouseCrowdFunding getHouse() {
        return house;
    }

    public void setHouse(HouseCrowdFunding house) {
        this.house = house;
    }

    public OrderCrowdFunding getOrder() {
        return order;
    }

    public void setOrder(OrderCrowdFunding order) {
        this.order = order;
    }

    public CrowdFundingUser getCrowd_funding_user() {
        return crowd_funding_user;
    }

    public void setCrowd_funding_user(CrowdFundingUser crowd_funding_user) {
        this.crowd_funding_user = crowd_funding_user;
    }

    public List<CrowdFundingInsert> getList() {
        return list;
    }

    public void setList(List<CrowdFundingInsert> list) {
        this.list = list;
    }
}
