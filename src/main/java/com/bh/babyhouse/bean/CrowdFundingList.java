/*
 * Wrapper whose data list holds CrowdFunding items; null unless filled from outside.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class CrowdFundingList {

    private List<CrowdFunding> data;

    public List<CrowdFunding> getData() {
        return data;
    }
}
