/*
 * Serializable bank card record with getters only, so instances can be passed in Intent extras or
 * Bundles. The card number is a String, so leading zeros and long digit runs are kept intact.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class BankCards implements Serializable {

    private String id;
    private String full;
    private String account_opening_name;
    private String card_number;
    private String account_opening_address;

    public String getId() {
        return id;
    }

    public String getFull() {
        return full;
    }

    public String getAccount_opening_name() {
        return account_opening_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getAccount_opening_address() {
        return account_opening_address;
    }
}
