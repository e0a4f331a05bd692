/*
 * Wrapper whose data list holds HotelHouseData rooms; null unless filled from outside.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class HotelHouseList {

    private List<HotelHouseData> data;

    public List<HotelHouseData> getData() {
        return data;
    }
}
