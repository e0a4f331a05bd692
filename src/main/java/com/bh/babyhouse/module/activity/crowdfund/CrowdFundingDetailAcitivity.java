/*
 * Shows one crowd-funding order with its joined users and lets the user go on to join it. onCreate
 * binds the views, publishes this activity through the static instance and calls initView, which
 * sets up the title bar and user list, reads the id and loads the detail. A successful load fills
 * the title, date, content, organiser avatar and name, house down payment and a joined count out
 * of six, then makes the content container visible. The confirm button opens TakeCrowdFundActivity
 * with the same id.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CrowdFundingDetail;
import com.bh.babyhouse.bean.CrowdFundingInsert;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.CrowdFundingUserAdapter;
import com.bh.babyhouse.utils.ImageUtils;
import com.bh.babyhouse.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/*参与拼团详情*/
public class CrowdFundingDetailAcitivity extends CommonActivity {

    /**
     * Static handle to the live detail screen, set in onCreate; onDestroy clears it only when it
     * still points to this instance, so a newer screen created before the old one is destroyed
     * stays registered.
     */
    public static CrowdFundingDetailAcitivity instance = null;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_down_pay)
    TextView mTvDownPay;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;
    private List<CrowdFundingInsert> mList;
    private CrowdFundingUserAdapter mAdapter;
    /**
     * Read from the "id" extra with default 0; sent as a string in the detail request and
     * forwarded unchanged to the join screen.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_detail);
        ButterKnife.bind(this);
        instance = this;
        enableTitleDelegate();
        initView();

    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("拼团详情", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrowdFundingDetailAcitivity.this.finish();
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CrowdFundingUserAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        id = getIntent().getIntExtra("id", 0);

        loadDetail();
    }

    private void loadDetail() {
        // The id is turned into request text by concatenation, e.g. 12 becomes "12".
        ReqUtil.getCrowdFundingDetail("" + id, new HttpCallBack<CrowdFundingDetail>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void success(CrowdFundingDetail result) {
                if (result != null) {
                    mTvTitle.setText(result.getOrder().getTitle());
                    // add_time is passed as text to TimeUtil and shown in yyyy-MM-dd form.
                    mTvTime.setText(TimeUtil.timeStampToDate("" + result.getOrder().getAdd_time(), "yyyy-MM-dd"));
                    mTvInfo.setText(result.getOrder().getContent());

                    ImageUtils.loadCirleImage(mIvAvatar, result.getCrowd_funding_user().getAvatars());
                    mTvName.setText(result.getCrowd_funding_user().getNickname());
                    mTvDownPay.setText(result.getHouse().getDown_payments());
                    // The total of 6 is fixed in the text: with 4 joined users this shows
                    // 参与人数（4/6）.
                    mTvCount.setText("参与人数（" + result.getList().size() + "/6）");

                    // Users are appended without clearing first, which works because loadDetail is
                    // only called once, from initView.
                    if (!result.getList().isEmpty()) {
                        mList.addAll(result.getList());
                        mAdapter.notifyDataSetChanged();
                    }

                    // The container is made visible only after every field above is filled, and
                    // only for a non-null result.
                    mLlItem.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public boolean failure(int state, String msg) {
                // Shows the failure status on this screen, then leaves the rest to the default
                // callback handling.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        Intent intent = new Intent(this, TakeCrowdFundActivity.class);
        // Passed under the same "id" key this screen read it from.
        intent.putExtra("id", id);
        startActivity(intent);
    }


}
