/*
 * Keeps NewHandselFragment's paging, status and type "1", but asks ReqUtil for trade records
 * instead of deposits and draws them in TradeAdapter rows.
 */
package com.bh.babyhouse.module.fragment.trade;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.HouseRecord;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.TradeAdapter;

import java.util.List;

/**
 * Tab "新房" of TradeManagerActivity: trades on new houses (type "1"), paged, in TradeAdapter rows.
 */
public class NewTradeFragment extends NewHandselFragment {

    @Override
    protected void request(String type, String status, int page, HttpCallBack<HouseRecord> callBack) {
        // SecondTradeFragment inherits this path and changes only the type and the rows.
        ReqUtil.api_get_trade_manager(type, status, page, callBack);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<HouseDetails> houses) {
        return new TradeAdapter(getActivity(), houses);
    }
}
