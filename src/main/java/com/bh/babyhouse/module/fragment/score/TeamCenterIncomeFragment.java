package com.bh.babyhouse.module.fragment.score;

import com.bh.babyhouse.bean.ScoreData;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;

/**
 * Tab "收入明细" of CompanyCenterActivity: the team's income (type "1"), paged.
 */
public class TeamCenterIncomeFragment extends IncomeFragment {

    @Override
    protected void request(String type, int page, HttpCallBack<ScoreData> callBack) {
        ReqUtil.api_get_team_center(type, page, callBack);
    }
}
