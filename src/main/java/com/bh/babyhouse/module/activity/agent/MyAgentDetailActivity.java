/*
 * Shows one agent's profile, taken from the Serializable "data" extra, with a header, two listing
 * tabs and buttons to call or chat. initView reads the agent, fills the header, and gives both tab
 * fragments the same agent in one shared bundle. onClick later uses the stored agent for the phone
 * number and the chat target.
 */
package com.bh.babyhouse.module.activity.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.newhouse.AgentNewHouseFragment;
import com.bh.babyhouse.module.fragment.secondhouse.AgentSecondHouseFragment;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CircleImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class MyAgentDetailActivity extends CommonActivity {


    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    /**
     * Set once in initView and read again by onClick. It is null when the intent carries no "data"
     * extra, and the header views then stay as laid out.
     */
    private AgentData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agent_detail);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("经纪人详情", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();

    }

    @Override
    public void initView() {
        data = (AgentData) getIntent().getSerializableExtra("data");
        if (data != null) {
            TextManager.setText(userName, data.getNickname());
            TextManager.setText(tvCompany, data.getCompany_name());
            // The avatar is requested only for a non-empty path, which is turned into a loadable
            // address through BaseApi.getImageService.
            if (!TextUtils.isEmpty(data.getHead_portrait())) {
                ImageHelper.getInstance().display(imgHeader,
                        BaseApi.getImageService(data.getHead_portrait()));
            }
        }

        // The same bundle, possibly holding null, goes to both the new-house tab and the
        // second-hand tab, so each fragment receives the same agent.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("新房", AgentNewHouseFragment.class, bundle)
                .add("二手房", AgentSecondHouseFragment.class, bundle)
                .create());
        vp.setAdapter(adapter);
        // Linked after the pager has its adapter, because the tab strip builds its tabs from the
        // adapter's page titles.
        smartTabLayout.setViewPager(vp);
    }

    @OnClick({R.id.tv_call, R.id.tv_talk_online})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                // Dials the agent's external number through onCall, which is inherited from
                // CommonActivity.
                onCall(data.getExternal_number());
                break;
            case R.id.tv_talk_online:
                // The chat target is user_id. When the agent comes from MyAgentActivity, the
                // broker uid has already been copied into it.
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                        data.getUser_id(), data.getNickname());
                break;
        }
    }
}
