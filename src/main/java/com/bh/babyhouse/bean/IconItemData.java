/*
 * Mutable pair of a title string and an int res, each with a getter and setter.
 */
package com.bh.babyhouse.bean;

public class IconItemData {

    private String title;
    private int res;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
