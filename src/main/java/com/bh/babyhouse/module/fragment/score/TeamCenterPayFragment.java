package com.bh.babyhouse.module.fragment.score;

/**
 * Tab "兑换明细" of CompanyCenterActivity: the team's exchanges (type "2"), paged.
 */
public class TeamCenterPayFragment extends TeamCenterIncomeFragment {

    public TeamCenterPayFragment() {
        type = "2";
    }
}
