/*
 * Id and title pair, both kept as Strings and read only.
 */
package com.bh.babyhouse.bean;

public class Citys {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
