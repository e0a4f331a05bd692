/*
 * Shows the signed-in broker's account page. After the token is read in initView, loadData fetches
 * the agent's details and showUI fills in name, company, avatar and account expiry time, and keeps
 * the renewal fee. initView also points the conversation list fragment from the layout at a
 * conversation list uri. The four buttons each open another screen, and only renewal is passed the
 * stored fee.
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
import com.bh.babyhouse.bean.AgentApplyData;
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

public class AgentDetailActivity extends CommonActivity {
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.user_header)
    CircleImageView userHeader;

    private String token;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Renewal fee from the loaded details; until the load succeeds the renew button passes the
     * empty string.
     */
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_detail);
        ButterKnife.bind(this);

        enableTitleDelegate();
        getTitleDelegate().setTitle("经纪人", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView reads the token that loadData sends, so it has to run first.
        initView();
        loadData();
    }

    private void loadData() {
        // A null result leaves the page as laid out; a failure shows the status before the base
        // callback's own handling.
        ReqUtil.api_get_agent_detail(token, new HttpCallBack<AgentApplyData>() {
            @Override
            public void success(AgentApplyData result) {
                if (result == null)
                    return;
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(AgentApplyData result) {
        price = result.getRenewal_fee();
        TextManager.setText(userName, result.getNickname());
        TextManager.setText(tvCompany, result.getCompany_name());
        ImageHelper.getInstance().displayAvatar(userHeader, BaseApi.getImageService(result.getHead_portrait()));
        // The expiry timestamp is formatted with the given pattern and shown after a fixed
        // "account expiry time" label.
        TextManager.setText(tvTime, "账户到期时间："+TimeUtil.getTimeStamptoDateMonth(result.getEnd_time(),"yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        // The fragment is declared in the layout, so it is looked up by id rather than created
        // here.
        ConversationListFragment fragement = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);
        // Builds the uri the conversation list fragment reads: the app's package under the rong
        // scheme, path "conversationlist", and one query flag for each of five conversation types,
        // true only for SYSTEM.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true").build();
        fragement.setUri(uri);
    }

    @OnClick({R.id.tv_client, R.id.tv_renew, R.id.tv_resources, R.id.tv_brokerage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_client:
                NavigationHelper.getInstance().goClients();
                break;
            case R.id.tv_renew:
                NavigationHelper.getInstance().goContinutePay("broker_people", price);
                break;
            case R.id.tv_resources:
                NavigationHelper.getInstance().goHouseResource();
                break;
            case R.id.tv_brokerage:
                NavigationHelper.getInstance().goAgentBrokerage();
                break;
        }
    }
}
