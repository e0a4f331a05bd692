/*
 * Picture and link pair, read through getters only; the class never assigns the fields.
 */
package com.bh.babyhouse.bean;

public class Abs {

    private String pic;
    private String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
