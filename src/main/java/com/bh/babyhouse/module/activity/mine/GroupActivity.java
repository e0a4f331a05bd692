/*
 * Shows the user's team: the team name, member count and the user's own avatar, plus the referrer
 * who brought the user in. Two tabs below hold the direct and indirect referral lists. onCreate
 * binds the views and enables the title bar. initView sets up the title and the pager. loadData
 * then requests the group data and passes a non-null result to showUi, which fills the header and
 * shows or hides the referrer row.
 */
package com.bh.babyhouse.module.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.GroupData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.group.NewInviteFragment;
import com.bh.babyhouse.module.fragment.group.SInviteFragment;
import com.bh.babyhouse.utils.StringTestUtils;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CircleImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class GroupActivity extends CommonActivity {

    /**
     * Fixed query values sent by loadData; nothing in this class changes them, so each creation
     * makes exactly one request with type "1", page 1 and page size 1.
     */
    private int page = 1;
    private int pagesize = 1;
    private String type = "1";

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_count)
    TextView tvGroupCount;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.tv_parent_name)
    TextView tvParentName;
    @BindView(R.id.user_header_parent)
    CircleImageView userHeaderParent;
    @BindView(R.id.tv_parent_phone)
    TextView tvParentPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        // Must run before initView, which calls getTitleDelegate to set the back button and title.
        enableTitleDelegate();
        initView();
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_group(type, pagesize, page, new HttpCallBack<GroupData>() {
            @Override
            public void success(final GroupData result) {
                // A null body leaves the header showing its layout defaults.
                if (result == null) {
                    return;
                }
                showUi(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUi(GroupData result) {
        TextManager.setText(tvGroupName, "所属团队：" + result.getItem_name());
        TextManager.setText(tvGroupCount, result.getItem_count());
        // The avatar value goes through BaseApi.getImageService before ImageHelper loads it.
        ImageHelper.getInstance().displayAvatar(userHeader, BaseApi.getImageService(result.getMe().getAvatars()));
        UserInfoData me_parent = result.getMe_parent();
        // The referrer row is hidden when there is no referrer or its id is empty, and shown
        // otherwise. Visibility is set in both branches so the row never keeps its layout default.
        if (me_parent == null || TextUtils.isEmpty(me_parent.getId())) {
            llParent.setVisibility(View.GONE);
        } else {
            llParent.setVisibility(View.VISIBLE);
            TextManager.setText(tvParentName, me_parent.getNickname());
            // The phone number is formatted by StringTestUtils.Phone before display.
            TextManager.setText(tvParentPhone, StringTestUtils.Phone(me_parent.getPhone()));
            // The registration timestamp is converted to text with the pattern "yyyy-MM-dd
            // HH:mm:ss".
            TextManager.setText(tvTime, TimeUtil.getTimeStamptoDateMonth(me_parent.getReg_time(), "yyyy-MM-dd HH:mm:ss"));
            ImageHelper.getInstance().displayAvatar(userHeaderParent, BaseApi.getImageService(me_parent.getAvatars()));

        }

    }

    @Override
    public void initView() {
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getTitleDelegate().setTitle("我的团队", R.color.colorWhite);
        // Tab order is fixed here: direct referrals first, indirect second. The adapter creates
        // each fragment from its class.
        FragmentPagerItemAdapter mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("直接推荐", NewInviteFragment.class)
                .add("间接推荐", SInviteFragment.class)
                .create());
        vp.setAdapter(mAdapter);
        // Called after setAdapter so the tab strip can read the page titles and count from the
        // adapter.
        smartTabLayout.setViewPager(vp);
    }

}
