/*
 * Reuses NewResourceFragment's paging, stale-answer checks and broadcast reload, changing only the
 * type and the row adapter.
 */
package com.bh.babyhouse.module.fragment.secondhouse;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.module.adapter.SecondResourceAdapter;
import com.bh.babyhouse.module.fragment.newhouse.NewResourceFragment;

import java.util.List;

/**
 * Tab "二手房" of HouseResourceActivity: the agent's second-hand sources (type "2"), paged, in
 * SecondResourceAdapter rows.
 */
public class SecondResourceFragment extends NewResourceFragment {

    public SecondResourceFragment() {
        // Set in the constructor so the first request, made in onViewCreated, already asks for
        // type "2".
        type = "2";
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<HouseDetails> houses) {
        return new SecondResourceAdapter(getActivity(), houses);
    }
}
