/*
 * Lets the user apply to join the platform in one of four roles: developer, hotel, brokerage
 * company or agent. Every time the screen resumes it reads the stored token and fetches the user's
 * data. If the real-name flag is exactly "0", a tip dialog appears, and either of its buttons
 * closes the screen. Each of the four tiles asks the server for that role's application record and
 * routes on its status string. "1" goes to payment, "3" goes to the details page, and anything
 * else goes to the application form. Only the agent and company requests take the token.
 */
package com.bh.babyhouse.module.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentApplyData;
import com.bh.babyhouse.bean.CompanyApplyData;
import com.bh.babyhouse.bean.DeveloperJoinDetail;
import com.bh.babyhouse.bean.HotelJoinDetail;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.DialogButtonClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.weiget.dialog.DialogTipView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * 类描述：平台入驻
 */

public class SettledActivity extends CommonActivity {

    /**
     * Refilled from preferences in initView on every resume, with "" when nothing is stored. It is
     * passed to the user-data, agent and company requests.
     */
    private String token;
    /**
     * Starts as an empty instance and is replaced only by a non-null user-data result.
     */
    private UserInfoData user = new UserInfoData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settled);
        // Works on the decor view, so it has to come after setContentView, once the layout is
        // inflated.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // Binding after setContentView lets the four tile clicks reach onClick.
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("平台入驻", R.color.color_000000);
        // The back icon sits on the left and only closes this screen.
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * initView runs here (also right after onCreate), so the real-name check and token refresh
     * repeat every time this screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void initView() {
        // If no token is saved, the empty string is still sent with the request, and the server's
        // reply decides what follows.
        token = PreferencesHelper.find("token", "");
        loadDataUserData();
    }

    /**
     * 加载用户信息
     */
    public void loadDataUserData() {
        ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
            @Override
            public void success(UserInfoData result) {
                // A null result changes nothing: the screen stays open and no dialog shows.
                if (result != null) {
                    user = result;
                    // 是否已经实名
                    if (!TextUtils.isEmpty(result.getIs_real_auth()) && result.getIs_real_auth().equals("0")) {
                        // Reached only when the flag is exactly "0". An empty, null, "1" or any
                        // other value lets the user stay on this screen.
                        DialogTipView bhDialogTipView = new DialogTipView();
                        bhDialogTipView.show(false, new DialogButtonClickListener() {
                            @Override
                            public void sure() {
                                // Opens the identity page before this screen finishes, so going
                                // back from it skips this screen.
                                NavigationHelper.getInstance().goIdentify();
                                finish();
                            }

                            @Override
                            public void cancel() {
                                // Cancelling also closes the screen, so an unverified user cannot
                                // use the tiles.
                                finish();
                            }
                        });

                    }
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                // Shows the error state, then returns whatever the base callback decides.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }


    /**
     * The developer and hotel branches pass their title in, while the two agent branches hard-code
     * theirs inside their loaders.
     */
    @OnClick({R.id.fl_product, R.id.fl_hotel, R.id.fl_agents, R.id.fl_agent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_product://开发商入驻
                loadDevelopData("开发商入驻");
                break;
            case R.id.fl_hotel://酒店入驻
                loadHotelData("酒店入驻");
                break;
            case R.id.fl_agents://经纪公司入住
                loadCompanyData();
                break;
            case R.id.fl_agent://经纪人入住
                loadAgentData();
                break;
        }
    }

    /**
     * 查询状态，如果有报名成功的开发商入住，就不让申请，否则可以申请
     */

    private void loadDevelopData(String title) {
        // Unlike the agent and company requests, this one sends no token.
        ReqUtil.api_get_developer_detail(new HttpCallBack<DeveloperJoinDetail>() {
            @Override
            public void success(DeveloperJoinDetail result) {
                // A null record leaves the tap with no visible effect.
                if (result == null) {
                    return;
                }
                result.getId();
                String status = result.getStatus();//0未报名，1未支付 2待审核 3成功
                String isPay = result.getIs_pay();
                // Routing example: status "1" opens payment with the record, title and isPay. "3"
                // opens the details page. "2", "0", an unknown value, empty or null all open the
                // join form.
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("1")) {
                        // The whole record is passed along, together with the screen title and the
                        // raw isPay string.
                        NavigationHelper.getInstance().goPaying(result, title, isPay);
                    } else if (status.equals("2")) {
                        NavigationHelper.getInstance().goDeveloperJoin();
                    } else if (status.equals("3")) {
                        NavigationHelper.getInstance().goDevelopJoinDetails();
                    } else {
                        NavigationHelper.getInstance().goDeveloperJoin();
                    }
                } else {
                    NavigationHelper.getInstance().goDeveloperJoin();
                }

            }

            @Override
            public boolean failure(int state, String msg) {
                // Failures do not navigate; only the status is shown.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * 查询状态，如果有报名成功的酒店入住，就不让申请，否则可以申请
     */

    private void loadHotelData(String title) {
        // Follows the same status routing as loadDevelopData, using the hotel screens, and also
        // sends no token.
        ReqUtil.api_get_join_hotel_detail(new HttpCallBack<HotelJoinDetail>() {
            @Override
            public void success(HotelJoinDetail result) {
                // A null record leaves the tap with no visible effect.
                if (result == null) {
                    return;
                }
                result.getId();
                String status = result.getStatus();//0未报名，1未支付 2待审核 3成功
                String isPay = result.getIs_pay();
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("1")) {
                        NavigationHelper.getInstance().goPaying(result, title, isPay);//跳转到支付界面
                    } else if (status.equals("2")) {
                        NavigationHelper.getInstance().goHotelJoin();
                    } else if (status.equals("3")) {
                        NavigationHelper.getInstance().goHotelJoinDetails();
                    } else {
                        NavigationHelper.getInstance().goHotelJoin();
                    }
                } else {
                    NavigationHelper.getInstance().goHotelJoin();
                }

            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * 查询状态，如果有报名成功的经纪人入住，就不让申请，否则可以申请
     */

    private void loadAgentData() {
        // Sends the token and routes exactly as the developer branch does, but to the agent
        // screens.
        ReqUtil.api_get_agent_detail(token, new HttpCallBack<AgentApplyData>() {
            @Override
            public void success(AgentApplyData result) {
                if (result == null) {
                    return;
                }
                result.getId();
                String status = result.getStatus();//0未报名，1未支付 2待审核 3成功
                String isPay = result.getIs_pay();
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("1")) {
                        // The payment title is fixed here instead of coming from the click
                        // handler.
                        NavigationHelper.getInstance().goPaying(result, "经纪人入驻", isPay);
                    } else if (status.equals("2")) {
                        NavigationHelper.getInstance().goAgentInto();
                    } else if (status.equals("3")) {
                        NavigationHelper.getInstance().goAgentDetail();
                    } else {
                        NavigationHelper.getInstance().goAgentInto();
                    }
                } else {
                    NavigationHelper.getInstance().goAgentInto();
                }

            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });


    }

    /**
     * 查询状态，如果有报名成功的经纪人公司入住，就不让申请，否则可以申请
     */

    private void loadCompanyData() {
        // Sends the token and routes the same way, to the brokerage company screens.
        ReqUtil.api_get_company_detail(token, new HttpCallBack<CompanyApplyData>() {
            @Override
            public void success(CompanyApplyData result) {
                if (result == null) {
                    return;
                }
                result.getId();
                String status = result.getStatus();//0未报名，1未支付 2待审核 3成功
                String isPay = result.getIs_pay();
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("1")) {
                        // The payment title is fixed here as well.
                        NavigationHelper.getInstance().goPaying(result, "经纪公司入驻", isPay);
                    } else if (status.equals("2")) {
                        NavigationHelper.getInstance().goAgentCompany();
                    } else if (status.equals("3")) {
                        NavigationHelper.getInstance().goCompanyDetails();
                    } else {
                        NavigationHelper.getInstance().goAgentCompany();
                    }
                } else {
                    NavigationHelper.getInstance().goAgentCompany();
                }

            }

            @Override
            public boolean failure(int state, String msg) {
                // Failures do not navigate; only the status is shown.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });


    }
}
