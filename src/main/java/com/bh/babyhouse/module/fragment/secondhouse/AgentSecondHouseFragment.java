package com.bh.babyhouse.module.fragment.secondhouse;

import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.module.fragment.newhouse.AgentNewHouseFragment;

/**
 * Tab "二手房" of MyAgentDetailActivity: the second-hand houses the agent handles (type "2").
 */
public class AgentSecondHouseFragment extends AgentNewHouseFragment {

    public AgentSecondHouseFragment() {
        type = "2";
    }

    @Override
    protected void openHouse(HouseData house) {
        NavigationHelper.getInstance().goSecondHouseDetail(house);
    }
}
