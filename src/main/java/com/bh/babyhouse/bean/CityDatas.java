/*
 * Groups two lists of AllCitysData, city and hot_city, behind getters and setters that hand back
 * the same list objects they were given.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class CityDatas {
    /**
     * Package-private, so code in this package can read or replace these lists without the
     * setters.
     */
    List<AllCitysData> city;
    List<AllCitysData> hot_city;

    public List<AllCitysData> getCity() {
        return city;
    }

    public void setCity(List<AllCitysData> city) {
        this.city = city;
    }

    public List<AllCitysData> getHot_city() {
        return hot_city;
    }

    public void setHot_city(List<AllCitysData> hot_city) {
        this.hot_city = hot_city;
    }
}
