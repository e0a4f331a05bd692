package com.bh.babyhouse.module.fragment.trade;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.module.adapter.SecondHandselAdapter;

import java.util.List;

/**
 * Tab "二手房" of HandselManagerActivity: deposits on second-hand houses (type "2"), paged, in
 * SecondHandselAdapter rows.
 */
public class SecondHandselFragment extends NewHandselFragment {

    public SecondHandselFragment() {
        type = "2";
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<HouseDetails> houses) {
        return new SecondHandselAdapter(getActivity(), houses);
    }
}
