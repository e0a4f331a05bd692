package com.bh.babyhouse.module.fragment.secondhouse;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.module.adapter.SecondRecordAdapter;
import com.bh.babyhouse.module.fragment.newhouse.NewRecordFragment;

import java.util.List;

/**
 * Tab "二手房" of RecordsActivity: viewing records of second-hand houses (type "2"), paged, in
 * SecondRecordAdapter rows.
 */
public class SecondRecordFragment extends NewRecordFragment {

    public SecondRecordFragment() {
        type = "2";
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<HouseDetails> houses) {
        return new SecondRecordAdapter(getActivity(), houses);
    }
}
