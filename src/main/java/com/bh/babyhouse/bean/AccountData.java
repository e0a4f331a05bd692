/*
 * Two lists of BankCards, under data and result; the class never assigns them, so either is null
 * unless filled from outside.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class AccountData {

    private List<BankCards> data;
    private List<BankCards> result;

    public List<BankCards> getData() {
        return data;
    }

    public List<BankCards> getResult() {
        return result;
    }
}
