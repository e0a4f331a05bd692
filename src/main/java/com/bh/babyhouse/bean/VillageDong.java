/*
 * Holds a list of Village under data, exposed only through getData.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class VillageDong {

    private List<Village> data;

    public List<Village> getData() {
        return data;
    }
}
