/*
 * Builds the "me" tab, which shows the signed-in user's name, team title, avatar and level above
 * two icon grids: a feature menu and an order-status menu, both routing taps through
 * NavigationHelper. When the view is created, initView reads the token and any cached user from
 * PreferencesHelper and paints the cached copy at once. loadData then asks the server for fresh
 * user data and repaints, or calls goLogin when there is no token. The last feature item reads the
 * user's brokerage-company flag to pick the company or agent application flow, fetches that
 * application's status and opens the matching page. The inflated root view is kept and reused when
 * the view is recreated.
 */
package com.bh.babyhouse.module.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentApplyData;
import com.bh.babyhouse.bean.CompanyApplyData;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.bean.IconItemData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.FunctionAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CircleImageView;
import com.bh.babyhouse.weiget.ExpandableGridView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends CommonFragment {


    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.user_level)
    ImageView userLevel;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.gv)
    ExpandableGridView gv;
    private List<IconItemData> appList = new ArrayList<>();
    private FunctionAdapter appAdapter;
    /**
     * Paired by index with the me_labels string array. initView reads appIcon[i] for every label,
     * so this array needs at least as many entries as there are labels, or the loop throws
     * ArrayIndexOutOfBoundsException. The order must also match the position checks in the feature
     * click handler.
     */
    private int[] appIcon = new int[]{R.mipmap.icon_score, R.mipmap.icon_group, R.mipmap.icon_my_concern, R.mipmap.icon_invite,
            R.mipmap.icon_owner, R.mipmap.icon_realname, R.mipmap.icon_settled, R.mipmap.icon_service};
    @BindView(R.id.gv_order)
    ExpandableGridView gvOrder;
    private List<IconItemData> orderIconList = new ArrayList<>();
    private FunctionAdapter orderIconAdapter;
    /**
     * Paired by index with order_labels. Positions 0 to 3 are passed straight to goOrderManager as
     * the tab to open, so reordering these entries changes which tab each icon opens.
     */
    private int[] orderIcon = new int[]{R.mipmap.icon_paying, R.mipmap.icon_doing, R.mipmap.icon_complete, R.mipmap.icon_order_cancel};
    private Unbinder unbinder;
    /**
     * Filled from preferences in initView. An empty value means no signed-in user: loadData then
     * goes to login instead of making a request.
     */
    private String token;
    /**
     * Avatar URL saved by showUi. While it stays empty, tapping the header does nothing.
     */
    private String model = "";
    /**
     * Starts as the cached user from preferences and is replaced by the server reply in loadData.
     * The feature grid's last item reads its brokerage flag.
     */
    private UserInfoData user;
    private int page = 1;
    private int pagesize = 1;
    private String type = "1";
    private String link;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.tv_trade_manager)
    TextView tvTradeManager;
    @BindView(R.id.tv_crownd)
    TextView tvCrownd;
    @BindView(R.id.tv_change)
    TextView tvChange;
    /**
     * Kept across view recreation, so a second onCreateView returns the same inflated tree instead
     * of inflating a new one.
     */
    private View rootView;
    @BindView(R.id.tv_read_record)
    TextView tvReadRecord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
        }
        // Runs on every call, including when the cached root view is reused, so screen scaling is
        // applied to whatever view is returned.
        ScreenAdapterTools.getInstance().loadView(rootView);
        // Rebinds on every call because onDestroy unbinds, which clears the bound view fields. The
        // new Unbinder replaces the old one.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("我的", R.color.colorWhite);
        // Adds a settings icon to the title bar, placed according to Dict.ICON_LOCATION_LEFT,
        // which opens the settings screen.
        getTitleDelegate().onMore("", 0, R.mipmap.icon_setting_white, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goSetting();
            }
        });
        // initView must run first: it sets token, and loadData uses that token to decide between
        // requesting data and going to login.
        initView();
        loadData();
    }

    private void loadData() {
        if (!TextUtils.isEmpty(token)) {
            // The reply is asynchronous and may arrive after the view is gone.
            ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
                @Override
                public void success(UserInfoData result) {
                    // A null reply leaves both the cached user and the screen unchanged.
                    if (result == null) return;
                    user = result;
                    // The user is stored before this check, so a late reply still updates the
                    // field even when the view is unbound. userName is null after ButterKnife
                    // unbinds.
                    if (userName == null) return;
                    showUi(result);
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        } else {
            goLogin();
        }
    }

    private void initView() {
        // The empty default makes a missing token look the same as a blank one to the
        // TextUtils.isEmpty check in loadData.
        token = PreferencesHelper.find("token", "");

        // Shows the cached user before the network reply arrives. With no cached user, the header
        // stays as laid out until loadData succeeds.
        user = (UserInfoData) PreferencesHelper.find("user", (UserInfoData) null);
        if (user != null) {
            showUi(user);
        }

        //功能菜单
        String[] appLabels = getResources().getStringArray(R.array.me_labels);
        // Clearing first keeps a repeated initView, for example after the view is recreated, from
        // appending a second set of items.
        appList.clear();
        for (int i = 0; i < appLabels.length; i++) {
            IconItemData item = new IconItemData();
            item.setTitle(appLabels[i]);
            item.setRes(appIcon[i]);
            appList.add(item);
        }
        appAdapter = new FunctionAdapter(getActivity(), appList, 0);
        gv.setAdapter(appAdapter);
        gv.setExpanded(true);
        appAdapter.setOnItemClickListener(new FunctionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int posotion) {
                // Positions follow the me_labels and appIcon order, 0 to 7. Any other position
                // does nothing.
                if (posotion == 0) {
                    //积分
                    NavigationHelper.getInstance().goScore();
                } else if (posotion == 1) {
                    //我的群组
                    NavigationHelper.getInstance().goGroup();
                } else if (posotion == 2) {
                    //我的关注
                    NavigationHelper.getInstance().goConcern();
                } else if (posotion == 3) {
                    //邀请好友
                    NavigationHelper.getInstance().goInvite();
                } else if (posotion == 4) {
                    //业主中心
                    NavigationHelper.getInstance().goOwnerCenter();
                } else if (posotion == 5) {
                    //实名认证
                    NavigationHelper.getInstance().goIdentify();
                } else if (posotion == 6) {
                    //我要入驻
                    NavigationHelper.getInstance().goSettled();
                } else if (posotion == 7) {
                    //经纪公司或经纪人入驻
                    if (user != null && "1".equals(user.getIs_brokerage_company())) {
                        // user is the copy read from preferences in initView until the reply in
                        // loadData replaces it. A flag of "1" picks the company flow; any
                        // other value, or no user yet, picks the agent flow.
                        loadCompanyData();
                    } else {
                        loadAgentData();
                    }
                }
            }
        });

        // Builds the order-status grid the same way, but with a dedicated item layout for the
        // adapter.
        String[] orderIconLabels = getResources().getStringArray(R.array.order_labels);
        orderIconList.clear();
        for (int i = 0; i < orderIconLabels.length; i++) {
            IconItemData itemData = new IconItemData();
            itemData.setTitle(orderIconLabels[i]);
            itemData.setRes(orderIcon[i]);
            orderIconList.add(itemData);
        }

        orderIconAdapter = new FunctionAdapter(getActivity(), orderIconList, R.layout.order_mgr_item);
        gvOrder.setAdapter(orderIconAdapter);
        gvOrder.setExpanded(true);

        orderIconAdapter.setOnItemClickListener(new FunctionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each position passes its own index as the order tab. For example, the third icon
                // (position 2) opens goOrderManager(2).
                if (position == 0) {
                    NavigationHelper.getInstance().goOrderManager(0);

                } else if (position == 1) {
                    NavigationHelper.getInstance().goOrderManager(1);

                } else if (position == 2) {
                    NavigationHelper.getInstance().goOrderManager(2);

                } else if (position == 3) {
                    NavigationHelper.getInstance().goOrderManager(3);

                }
            }
        });

    }

    /**
     * 获取经纪人入驻信息
     */
    private void loadAgentData() {
        // Reads the saved location, falling back to an empty CurrentLocation when none is stored,
        // and only logs it. The agent request below does not use it.
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        GFLog.getInstance().i("ffffffffffff="+location.toString());
        // Asks the server for the user's agent application and picks the next page from its
        // status.
        ReqUtil.api_get_agent_detail(token, new HttpCallBack<AgentApplyData>() {
            @Override
            public void success(AgentApplyData result) {
                if (result == null) {
                    return;
                }
                result.getId();
                String status = result.getStatus();

                String is_pay = result.getIs_pay();
                // Status "1" opens the payment page with the is_pay value and the agent label. "3"
                // opens the agent detail page. "2", any other non-empty value, or an empty or null
                // status opens the agent application page. For example, status "3" goes to
                // goAgentDetail, and status "" goes to goAgentInto.
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("1")) {
                        //支付中
                        NavigationHelper.getInstance().goPaying(result, "经纪人入驻", is_pay);

                    } else if (status.equals("2")) {
                        //审核中
                        NavigationHelper.getInstance().goAgentInto();

                    } else if (status.equals("3")) {
                        //审核成功
                        NavigationHelper.getInstance().goAgentDetail();

                    } else {
                        NavigationHelper.getInstance().goAgentInto();

                    }
                } else {
                    NavigationHelper.getInstance().goAgentInto();

                }


            }

            // On failure the user only sees the status message; no page is opened.
            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * 获取经纪人公司入驻信息
     */
    private void loadCompanyData() {
        // Same flow as loadAgentData, but for the company application and its pages.
        ReqUtil.api_get_company_detail(token, new HttpCallBack<CompanyApplyData>() {
            @Override
            public void success(CompanyApplyData result) {
                if (result == null) {
                    return;
                }
                result.getId();
                String status = result.getStatus();

                String is_pay = result.getIs_pay();
                // Status "1" opens the payment page with the company label. "3" opens the company
                // details page. "2", any other value, or an empty status opens the company
                // application page.
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("1")) {
                        //支付中
                        NavigationHelper.getInstance().goPaying(result, "经纪公司入驻", is_pay);
                    } else if (status.equals("2")) {
                        //审核中
                        NavigationHelper.getInstance().goAgentCompany();

                    } else if (status.equals("3")) {
                        //审核成功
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
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUi(UserInfoData result) {
        // The display name falls back in order: nickname, then username, then full. For example,
        // with an empty nickname and username "abc", the name is "abc".
        String reals_name = (!TextUtils.isEmpty(result.getNickname())) ? result.getNickname() : (!TextUtils.isEmpty(result.getUsername()) ? result.getUsername() : result.getFull());
        // If all three are empty, the phone number is shown.
        reals_name = !TextUtils.isEmpty(reals_name) ? reals_name : result.getPhone();
        TextManager.setText(userName, "HI.", reals_name);
        // INVISIBLE rather than GONE keeps the team label's space in the layout when there is no
        // team title.
        if (TextUtils.isEmpty(result.getTeam_title())) {
            tvCompany.setVisibility(View.INVISIBLE);
        } else {
            tvCompany.setVisibility(View.VISIBLE);
            TextManager.setText(tvCompany, result.getTeam_title());
        }
        // Saved so that a tap on the header can preview the same avatar URL.
        model = result.getAvatars();
        ImageHelper.getInstance().displayAvatar(userHeader, result.getAvatars());
        link = result.getTeam_url();
        TextManager.setUserLevel(userLevel, result.getUser_level());
    }


    /**
     * A single handler serves every clickable view in the header and the menu rows, dispatching on
     * view id.
     */
    @OnClick({R.id.tv_agent, R.id.tv_company, R.id.tv_trade_manager, R.id.tv_crownd, R.id.tv_order, R.id.user_header, R.id.user_name, R.id.tv_change, R.id.tv_read_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agent:
                //我的居间
                NavigationHelper.getInstance().goMyAgent();
                break;
            case R.id.tv_company:
                //公司管理
                NavigationHelper.getInstance().goCompanyCenter(tvCompany.getText().toString());
                break;
            case R.id.tv_trade_manager:
                NavigationHelper.getInstance().goTradeManager();
                break;
            case R.id.tv_crownd:
                //众筹管理
                NavigationHelper.getInstance().goCrowdFundingManager();
                break;
            case R.id.tv_order:
                //认筹管理
                NavigationHelper.getInstance().goHandselManager();
                break;
            case R.id.user_header:
                // Previews only when an avatar URL has been loaded. The list has one URL, opened
                // at index 0.
                if (!TextUtils.isEmpty(model)) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(model);
                    NavigationHelper.getInstance().goImagePreview(urls, 0);
                }
                break;
            case R.id.user_name:
                // Retries loading the user only when the name view shows no text, which is the
                // case before showUi has ever run.
                if (TextUtils.isEmpty(userName.getText().toString())){
                    loadData();
                }
                break;
            case R.id.tv_change:
                NavigationHelper.getInstance().goUserInfo();
                break;
            case R.id.tv_read_record:
                //阅读记录
                NavigationHelper.getInstance().goRecords();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unbinding clears the bound view fields. The asynchronous callbacks above check those
        // fields for null.
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }
}
