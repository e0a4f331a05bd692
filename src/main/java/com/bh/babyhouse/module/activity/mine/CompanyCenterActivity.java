/*
 * Team-center screen that shows the current score and a grid of labelled score figures from the
 * team-center top data, plus two pager tabs for income and exchange details. initView sets the
 * title from the "groupName" extra, reads the stored token and loads the user. If the user's
 * real-name flag is "0", a dialog either sends them to identity verification or simply closes the
 * screen. loadData runs on create and on every return to the screen and keeps the latest top data
 * in mrResult. The button uses mrResult to open the exchange screen, or the password setup when no
 * withdrawal password is set.
 */
package com.bh.babyhouse.module.activity.mine;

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
import com.bh.babyhouse.bean.VillageText;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.DialogButtonClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.ScoreTextAdapter;
import com.bh.babyhouse.module.fragment.score.TeamCenterIncomeFragment;
import com.bh.babyhouse.module.fragment.score.TeamCenterPayFragment;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.bh.babyhouse.weiget.dialog.DialogTipView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class CompanyCenterActivity extends CommonActivity {
    @BindView(R.id.gv)
    ScrollGrid gv;
    @BindView(R.id.tv_current_score)
    TextView tvCurrentScore;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Fixed values passed on every team-center request; nothing on this screen changes them.
     */
    private String type = "1";
    private int page = 1;

    private ScoreTextAdapter houseAdapter;
    private List<VillageText> mString;
    /**
     * One icon for each entry of R.array.company_labels, matched by index.
     */
    private int[] drawable = {R.mipmap.icon_score_total, R.mipmap.icon_score_duihuan, R.mipmap.icon_score_vip, R.mipmap.icon_score_direct};
    /**
     * Non-null from the start so onClick can read it before any load has returned; later loads
     * replace it only with non-null top data.
     */
    private ScoreData.ScoreTop mrResult = new ScoreData.ScoreTop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        // Runs after initView, which has already set the title and started the user request.
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_team_center(type, page, new HttpCallBack<ScoreData>() {
            @Override
            public void success(ScoreData result) {
                if (result == null) {
                    return;
                }
                // Stored, when present, before showUI, which returns early without touching the
                // grid when top_data is null.
                if (result.getTop_data() != null) {
                    mrResult = result.getTop_data();
                }
                showUI(result.getTop_data());
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(ScoreData.ScoreTop top_data) {
        if (top_data == null) {
            return;
        }
        TextManager.setText(tvCurrentScore, top_data.getScore());
        // Example: with four labels, entry i gets label i, icon drawable[i] and the figure that
        // TextManager.getScore picks for index i. The label array must not be longer than
        // drawable, or drawable[i] throws.
        String[] strings = getResources().getStringArray(R.array.company_labels);
        mString = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            VillageText text = new VillageText();
            text.setData(strings[i]);
            text.setDrawable_left(drawable[i]);
            text.setTitle(TextManager.getScore(i, top_data));
            mString.add(text);
        }
        // A fresh list and adapter are built on every successful load, so the grid shows only the
        // latest figures.
        houseAdapter = new ScoreTextAdapter(this, mString);
        gv.setAdapter(houseAdapter);
    }

    @Override
    public void initView() {
        groupName = getIntent().getStringExtra("groupName");
        if (!TextUtils.isEmpty(groupName)) {
            getTitleDelegate().setTitle(groupName, R.color.colorWhite);
        }
        // Read before loadDataUserData because that request sends the token; an empty string is
        // used when none is stored.
        token = PreferencesHelper.find("token", "");
        loadDataUserData();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("收入明细", TeamCenterIncomeFragment.class)
                        .add("兑换明细", TeamCenterPayFragment.class)
                        .create());
        vp.setAdapter(adapter);
        smartTabLayout.setViewPager(vp);
    }

    private String groupName;
    private String token;
    /**
     * Set only after a successful user load; onClick checks it for null before using the phone
     * number.
     */
    private UserInfoData user;

    public void loadDataUserData() {
        ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
            @Override
            public void success(UserInfoData result) {
                if (result != null) {
                    user = result;
                    // An empty or missing flag, or any value other than "0", leaves the screen
                    // open.
                    if (!TextUtils.isEmpty(result.getIs_real_auth()) && result.getIs_real_auth().equals("0")) {
                        DialogTipView bhDialogTipView = new DialogTipView();
                        bhDialogTipView.show(false, new DialogButtonClickListener() {
                            @Override
                            public void sure() {
                                NavigationHelper.getInstance().goIdentify();
                                // Both dialog buttons close this screen, so a user whose flag is
                                // "0" cannot stay here.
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
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from setting a withdrawal password: reload so the next tap sees it.
        loadData();
    }

    @OnClick(R.id.btn)
    public void onClick() {
        // The reload is asynchronous, so the check below reads mrResult from the last finished
        // load (onCreate's, or onRestart's after returning to this screen).
        loadData();
        // Only the value "1" opens the exchange screen with the cached top data; null, empty or
        // any other value takes the password path.
        if (!TextUtils.isEmpty(mrResult.getExtract_password()) && mrResult.getExtract_password().equals("1")) {
            NavigationHelper.getInstance().goDuiHuanScore(mrResult);
        } else {
            showToast("请先设置提现密码");
            // user is still null if the user load has not finished or has failed; in that case
            // only the toast appears.
            if (user != null) {
                NavigationHelper.getInstance().goTixianPsw(user.getPhone());
            }
        }
    }
}
