/*
 * Holds a list of Citys: the constructor reads both lists, then stores cityDatas itself, which
 * getCityDatas returns. Both arguments must be non-null, and when cityDatas is non-empty every
 * item in result needs a non-null title.
 */
package com.bh.babyhouse.utils;

import com.bh.babyhouse.bean.Citys;

import java.util.List;

public class OneCitysToTwoCitys {
    private List<Citys> cityDatas;

    public List<Citys> getCityDatas() {
        return cityDatas;
    }

    public OneCitysToTwoCitys(List<Citys> result, List<Citys> cityDatas) {
        for (int t = 0; t < cityDatas.size(); t++) {
            Citys jobList = cityDatas.get(t);
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getTitle().equals(jobList.getTitle())) {
                }
            }
        }
        this.cityDatas = cityDatas;
    }

}
