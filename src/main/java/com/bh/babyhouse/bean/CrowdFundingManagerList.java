/*
 * Wrapper over a list of CrowdFundingManagerModel, each a CrowdFunding with an added order status.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class CrowdFundingManagerList {

    private List<CrowdFundingManagerModel> data;

    public List<CrowdFundingManagerModel> getData() {
        return data;
    }
}
