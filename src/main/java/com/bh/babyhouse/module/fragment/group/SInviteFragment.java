package com.bh.babyhouse.module.fragment.group;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.module.adapter.SInviteAdapter;

import java.util.List;

/**
 * Tab "间接推荐" of GroupActivity: the users invited by this user's invitees (type "2"),
 * paged, each with its upline.
 */
public class SInviteFragment extends NewInviteFragment {

    public SInviteFragment() {
        type = "2";
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<UserInfoData> users) {
        return new SInviteAdapter(getActivity(), users);
    }
}
