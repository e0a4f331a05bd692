package com.bh.babyhouse.module.fragment.trade;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.module.adapter.SecondTradeAdapter;

import java.util.List;

/**
 * Tab "二手房" of TradeManagerActivity: trades on second-hand houses (type "2"), paged, in
 * SecondTradeAdapter rows.
 */
public class SecondTradeFragment extends NewTradeFragment {

    public SecondTradeFragment() {
        type = "2";
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<HouseDetails> houses) {
        return new SecondTradeAdapter(getActivity(), houses);
    }
}
