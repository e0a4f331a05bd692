/*
 * Holds four strings describing an account for a payment, with a plain getter and setter for each
 * and no checks; it is Serializable so it can travel inside PostAuditDetail.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class PayModel implements Serializable{
    private String account_opening_name;
    private String full;
    /**
     * Stored as given, with no length or digit check.
     */
    private String card_number;
    private String account_opening_address;


    public String getAccount_opening_name() {
        return account_opening_name;
    }

    public void setAccount_opening_name(String account_opening_name) {
        this.account_opening_name = account_opening_name;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getAccount_opening_address() {
        return account_opening_address;
    }

    public void setAccount_opening_address(String account_opening_address) {
        this.account_opening_address = account_opening_address;
    }
}
