/*
 * Wrapper whose data list holds CrowdFund items; it is a separate type from CrowdFundingList,
 * which holds CrowdFunding.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class CrowdFundList {

    private List<CrowdFund> data;

    public List<CrowdFund> getData() {
        return data;
    }
}
