/*
 * Holds a list of HouseDetails in the field data, readable only through getData.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class HouseRecord {

    private List<HouseDetails> data;

    public List<HouseDetails> getData() {
        return data;
    }
}
