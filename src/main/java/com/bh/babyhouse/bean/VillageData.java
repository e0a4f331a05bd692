/*
 * Serializable, read-only location record with an id, area_title, address, and latitude and
 * longitude held as strings.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class VillageData implements Serializable {

    private String id;
    private String area_title;
    private String address;
    /**
     * Coordinates are text, so they need parsing before use as numbers.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getArea_title() {
        return area_title;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
