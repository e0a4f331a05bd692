/*
 * Picture and link of one carousel entry, read through getters only.
 */
package com.bh.babyhouse.bean;

public class Carousel {

    private String pic;
    private String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
