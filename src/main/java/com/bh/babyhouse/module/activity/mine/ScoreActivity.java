/*
 * Shows the user's current points, a grid of point figures and two swipeable detail tabs, and
 * handles the exchange button. onCreate sets up the title bar and calls initView, which reads the
 * stored token, starts the user request and builds the tab pager. onResume then starts the score
 * request. The two requests answer independently into the fields user and mrResult. The exchange
 * tap reads both, so it acts on whatever has arrived by the time it is pressed.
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
import com.bh.babyhouse.module.fragment.score.ScoreIncomeFragment;
import com.bh.babyhouse.module.fragment.score.ScorePayFragment;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.bh.babyhouse.weiget.dialog.DialogTipView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends CommonActivity {
    @BindView(R.id.tv_current_score)
    TextView tvCurrentScore;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.gv)
    ScrollGrid gv;

    private List<VillageText> mString;
    private ScoreTextAdapter houseAdapter;
    private String token;
    private UserInfoData user;
    /**
     * Sent unchanged with page on every score request; nothing in this class changes either value.
     */
    private String type = "1";
    private int page = 1;
    /**
     * Icons for the grid, matched by position to the entries of R.array.score_labels in showUI, so
     * reordering one list without the other puts an icon beside the wrong label.
     */
    private int drawable[] = {R.mipmap.icon_score_total, R.mipmap.icon_score_duihuan, R.mipmap.icon_score_vip, R.mipmap.icon_score_direct, R.mipmap.icon_score_indirect};
    /**
     * Starts as an empty object so the click handler can read it before the score request answers.
     * Each successful load that carries top data replaces it.
     */
    private ScoreData.ScoreTop mrResult = new ScoreData.ScoreTop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("当前积分", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    /**
     * Loads on every return, so a withdrawal password set meanwhile is seen by the exchange tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_score(type, page, new HttpCallBack<ScoreData>() {
            @Override
            public void success(ScoreData result) {
                if (result == null) return;
                // A null top section keeps the previous mrResult, so a partial reload does not
                // clear the values the exchange tap relies on.
                if (result.getTop_data() != null) mrResult = result.getTop_data();
                // showUI also ignores a null top section, so the score text and grid keep their
                // last values in that case.
                showUI(result.getTop_data());
            }

            @Override
            public boolean failure(int state, String msg) {
                // Shows the error state first, then defers to the base callback and returns its
                // answer.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });

    }

    /**
     * Rebuilds the whole grid on each load: a new list and a new adapter replace the old ones
     * instead of updating them.
     */
    private void showUI(ScoreData.ScoreTop top_data) {
        if (top_data == null) return;
        TextManager.setText(tvCurrentScore, top_data.getScore());
        String[] strings = getResources().getStringArray(R.array.score_labels);
        mString = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            VillageText villageText = new VillageText();
            villageText.setData(strings[i]);
            villageText.setDrawable_left(drawable[i]);
            // The position i tells TextManager.getScore which figure of top_data to show, so the
            // label, icon and value of one cell all come from the same index; e.g. i = 0 pairs the
            // first label with icon_score_total.
            villageText.setTitle(TextManager.getScore(i, top_data));
            mString.add(villageText);
        }
        houseAdapter = new ScoreTextAdapter(this, mString);
        gv.setAdapter(houseAdapter);
    }

    @Override
    public void initView() {
        // A missing token falls back to an empty string, which is sent as-is with the user
        // request.
        token = PreferencesHelper.find("token", "");
        loadDataUserData();

        // The tabs are built once here, not on every resume; the pager adapter creates the two
        // fragments from their classes, and the tab layout is linked only after vp has its
        // adapter.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("收入明细", ScoreIncomeFragment.class)
                .add("兑换明细", ScorePayFragment.class)
                .create());
        vp.setAdapter(adapter);
        smartTabLayout.setViewPager(vp);

    }

    public void loadDataUserData() {
        // Fills user, which the exchange tap needs for the phone number, and checks whether
        // real-name verification is done.
        ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
            @Override
            public void success(UserInfoData result) {
                if (result != null) {
                    user = result;
                    // Only an explicit "0" counts as unverified; an empty value or any other value
                    // lets the page stay open.
                    if (!TextUtils.isEmpty(result.getIs_real_auth()) && result.getIs_real_auth().equals("0")) {
                        DialogTipView bhDialogTipView = new DialogTipView();
                        // Both dialog buttons close this page: confirming first opens the
                        // verification screen, and cancelling just leaves.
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
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @OnClick(2131296371)
    public void onClick() {
        // A flag of "1" sends the current top data to the exchange screen. The initial empty
        // mrResult has no flag, so a tap before the score request answers takes the else branch.
        if (!TextUtils.isEmpty(mrResult.getExtract_password()) && mrResult.getExtract_password().equals("1")) {
            NavigationHelper.getInstance().goDuiHuanScore(mrResult);
        } else {
            showToast("请先设置提现密码");
            // Without user data (request pending or failed), only the toast shows and no password
            // screen opens.
            if (user != null) NavigationHelper.getInstance().goTixianPsw(user.getPhone());
        }
    }


}
