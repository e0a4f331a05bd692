/*
 * Serializable holder for a list of HouseData in the field data, with only a getter.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;
import java.util.List;

public class Houses implements Serializable {

    private List<HouseData> data;

    public List<HouseData> getData() {
        return data;
    }
}
