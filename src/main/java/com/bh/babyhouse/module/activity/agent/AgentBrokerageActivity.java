/*
 * Commission screen: it shows the score summary from the brokerage request and two tabs, 收入明细 and
 * 提现明细, backed by IncomeFragment and PayFragment. On create it reads the token, asks for user data
 * and builds the tabs, then asks for the brokerage summary. Both callbacks fill shared fields,
 * mrResult and user, which the btn click later reads.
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
import com.bh.babyhouse.bean.ScoreData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.DialogButtonClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.score.IncomeFragment;
import com.bh.babyhouse.module.fragment.score.PayFragment;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.dialog.DialogTipView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 分销佣金页面
 */
public class AgentBrokerageActivity extends CommonActivity {

    @BindView(R.id.tv_current_score)
    TextView tvCurrentScore;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.smartTabLayout)
    com.ogaclejapan.smarttablayout.SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Top summary from the latest brokerage response. It stays null until that request succeeds,
     * and until then a btn click does nothing.
     */
    private ScoreData.ScoreTop mrResult;
    private String token;
    /**
     * Nothing here changes this, so each brokerage request asks for page 0.
     */
    private int page = 0;
    /**
     * Set when the user-data request succeeds. The btn handler needs its phone to open the
     * withdrawal password screen.
     */
    private UserInfoData user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_brokerage);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("佣金", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run first because it sets the token that loadDataUserData sends. Both
        // requests then run without any order between their replies.
        initView();
        loadData();
    }

    private void loadData() {
        ReqUtil.api_agent_brokerage("1", page, new HttpCallBack<ScoreData>() {
            @Override
            public void success(ScoreData result) {
                // A null reply leaves mrResult and the three text views unchanged.
                if (result == null) {
                    return;
                }
                mrResult = result.getTop_data();
                showUI(result.getTop_data());

            }
            @Override
            public boolean failure(int state, String msg) {
                // Shows the error status first, then returns whatever the base callback decides.
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(ScoreData.ScoreTop top_data) {
        // Current score, total score and cash score go into their three text views from the same
        // ScoreTop.
        TextManager.setText(tvCurrentScore, top_data.getScore());
        TextManager.setText(tvTotal, top_data.getTotal_score());
        TextManager.setText(tvTixian, top_data.getCash_score());

    }

    @Override
    public void initView() {
        // Falls back to an empty string when no token is stored, and the request is still sent.
        token = PreferencesHelper.find("token", "");
        loadDataUserData();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("收入明细", IncomeFragment.class)
                        .add("提现明细", PayFragment.class)
                        .create());
        vp.setAdapter(adapter);
        // The tab strip reads its titles from the pager's adapter, so the adapter must be set
        // first.
        smartTabLayout.setViewPager(vp);
    }

    public void loadDataUserData() {
        ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
            @Override
            public void success(UserInfoData result) {
                if (result != null) {
                   user = result;
                    // Only an exact "0" opens the dialog; null, empty or any other value lets the
                    // screen stay. Both buttons close this screen, and sure first opens the
                    // identify screen.
                    if (!TextUtils.isEmpty(result.getIs_real_auth()) && result.getIs_real_auth().equals("0")) {

                        DialogTipView bhDialogTipView = new DialogTipView();
                        bhDialogTipView.show(false, new DialogButtonClickListener() {
                            @Override
                            public void sure() {
                                NavigationHelper.getInstance().goIdentify();
                                finish();
                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });
                    }
                }
            }
            @Override
            public boolean failure(int state, String msg) {
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }

    @OnClick({R.id.tv_tixian, R.id.btn})
    public void onClick(View view) {
        // Clicks on tv_tixian are bound here too, but only btn gets any action.
        if (view.getId() == R.id.btn) {
            if (mrResult == null) {
                return;
            }
            // Only an extract_password of exactly "1" counts as set. Otherwise the toast shows,
            // and the password screen opens only if user data has already arrived.
            if (TextUtils.isEmpty(mrResult.getExtract_password()) || !mrResult.getExtract_password().equals("1")) {
                showToast("请先设置提现密码");
                if (user != null) {
                    NavigationHelper.getInstance().goTixianPsw(user.getPhone());
                }
            } else {
                // The whole summary is handed to the exchange screen.
                NavigationHelper.getInstance().goDuiHuanScore(mrResult);
            }
        }
    }


}
