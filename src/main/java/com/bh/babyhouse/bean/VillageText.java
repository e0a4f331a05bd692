/*
 * Mutable row model of a title, a data string and an int drawable_left, each with a getter and
 * setter.
 */
package com.bh.babyhouse.bean;

public class VillageText {

    private String title;
    private String data;
    /**
     * An int, so it reads 0 when never set.
     */
    private int drawable_left;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getDrawable_left() {
        return drawable_left;
    }

    public void setDrawable_left(int drawable_left) {
        this.drawable_left = drawable_left;
    }
}
