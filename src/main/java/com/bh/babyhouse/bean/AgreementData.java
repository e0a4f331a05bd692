/*
 * Name and detail URL pair, read through getters only; the URL is a plain String, neither parsed
 * nor checked.
 */
package com.bh.babyhouse.bean;

public class AgreementData {

    private String name;
    private String detail_url;

    public String getName() {
        return name;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
