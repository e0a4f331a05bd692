/*
 * Shows the withdrawal accounts in a list. onCreate builds the title bar, then calls initView to
 * create the list and adapter, then calls loadData. loadData fetches the accounts and swaps their
 * contents into that same list. initView must run before loadData, because the callback writes to
 * mAccounts and the adapter.
 */
package com.bh.babyhouse.module.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AccountData;
import com.bh.babyhouse.bean.BankCards;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.AccountAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：提现账户
 */
public class TixianUserActivity extends CommonActivity {
    @BindView(R.id.rv)
    XRecyclerView rv;

    /**
     * The same list object the adapter was built with. It is changed in place, never reassigned,
     * so the adapter keeps seeing it.
     */
    private List<BankCards> mAccounts;

    private AccountAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_user);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("提现账户", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

         getTitleDelegate().onMore("添加", R.color.color_000000, 0,  Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
             @Override
             public void onClick(View v) {


             }
         });
        initView();
        // Fetches once per creation; the list does not reload when the screen resumes.
        loadData();
    }

    private void loadData() {

        ReqUtil.api_get_account(new HttpCallBack<AccountData>() {
            @Override
            public void success(AccountData result) {
                // A null response leaves the current list untouched.
                if (result == null) {
                    return;
                }
                List<BankCards> account = result.getResult();
                // Clearing first makes the fetch replace the list rather than add to it. If two
                // cards are shown and three come back, three remain.
                mAccounts.clear();
                adapter.notifyDataSetChanged();
                // A null or empty result leaves the list empty.
                if (account != null && account.size() > 0) {
                    mAccounts.addAll(account);
                    adapter.notifyDataSetChanged();
                } else {
                    mAccounts.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                // On failure the list keeps whatever it showed before.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        mAccounts = new ArrayList<>();
        // The adapter receives mAccounts itself, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        adapter = new AccountAdapter(this, mAccounts);
        rv.setAdapter(adapter);

    }



}
