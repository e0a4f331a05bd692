/*
 * Home screen for a brokerage company. It shows the company name, logo and account expiry time in
 * a header, hosts an embedded chat conversation list, and links to the brokerage, agent,
 * house-resource, renewal and client screens. initView reads the token and sets up the
 * conversation list before onCreate calls loadData, because the detail request uses that token.
 * When the request succeeds, showUI fills the header and stores the renewal fee, and the renew
 * button later passes that fee on.
 */
package com.bh.babyhouse.module.activity.agent;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CompanyApplyData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CircleImageView;
import com.zhouyou.recyclerview.XRecyclerView;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 经纪公司主界面
 */

public class CompanyDetailsActivity extends CommonActivity {

    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private String token;
    /**
     * Starts as an empty string, so tapping renew before the details load passes "" as the price.
     */
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("经纪公司", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        loadData();
    }


    private void loadData() {
        ReqUtil.api_get_company_detail(token, new HttpCallBack<CompanyApplyData>() {
            @Override
            public void success(CompanyApplyData result) {
                // A null result leaves the header views as the layout defines them.
                if (result == null) {
                    return;
                }
                showUI(result);
            }


            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(CompanyApplyData result) {
        // The renewal fee is kept so onClick can send it to the renewal payment screen.
        price = result.getRenewal_fee();
        TextManager.setText(userName, result.getCompany_name());
        ImageHelper.getInstance().displayAvatar(userHeader, BaseApi.getImageService(result.getLogo()));
        // The expiry is shown as "账户到期时间：" followed by end_time converted by TimeUtil using the
        // pattern yyyy-MM-dd HH:mm:ss.
        TextManager.setText(tvTime, "账户到期时间：" + TimeUtil.getTimeStamptoDateMonth(result.getEnd_time(), "yyyy-MM-dd HH:mm:ss"));

    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        // The layout must contain a ConversationListFragment with id conversationlist. The cast
        // fails for any other type, and setUri below needs a non-null fragment.
        ConversationListFragment fragement = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()

                .appendPath("conversationlist")

                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话非聚合显示

                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示

                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号

                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//公众服务号没有折叠显示

                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//聚合显示
                .build();

        fragement.setUri(uri);
    }


    @OnClick({R.id.tv_brokerage, R.id.tv_agent, R.id.tv_resources, R.id.tv_renew, R.id.tv_client})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_brokerage:
                NavigationHelper.getInstance().goAgentBrokerage();
                break;
            case R.id.tv_agent:
                NavigationHelper.getInstance().goCompanyAgent();
                break;
            case R.id.tv_resources:
                NavigationHelper.getInstance().goHouseResource();
                break;
            case R.id.tv_renew:
                // "brokerage_company" goes to the payment screen as the renewal type, together
                // with the fee stored by showUI.
                NavigationHelper.getInstance().goContinutePay("brokerage_company", price);
                break;
            case R.id.tv_client:
                NavigationHelper.getInstance().goClients();
                break;
        }
    }

}
