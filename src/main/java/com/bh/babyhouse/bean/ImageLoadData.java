/*
 * Wraps a single pic string, readable through getPic and never set here.
 */
package com.bh.babyhouse.bean;

public class ImageLoadData {

    private String pic;

    public String getPic() {
        return pic;
    }
}
