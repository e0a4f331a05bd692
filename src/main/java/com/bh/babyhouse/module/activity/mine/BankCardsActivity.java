/*
 * Shows the user's withdrawal bank cards as a paged list with pull-to-refresh and load-more. Every
 * load goes through loadData, which reads the shared page counter. A refresh, a delete or a
 * "refresh_cards" broadcast resets page to 1 so the reply replaces the list, while load-more
 * raises page so the reply is appended. Each request remembers the page it asked for and drops any
 * reply whose page no longer matches, so a late reply cannot mix into a newer list. The title
 * bar's add action opens the add-card screen, and delete taps in the adapter go to deleteB.
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AccountData;
import com.bh.babyhouse.bean.BankCards;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.AccountAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BankCardsActivity extends CommonActivity {

    @BindView(R.id.rv)
    XRecyclerView rv;
    /**
     * Next page to request; the value 1 means the list is rebuilt rather than extended.
     */
    private int page = 1;
    private AccountAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is cleared and filled in place rather than
     * replaced; initView creates it before the first load.
     */
    private List<BankCards> mAccounts;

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
        getTitleDelegate().onMore("添加", R.color.color_000000, 0, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goAddBankCard(null);
            }
        });
        initView();
        loadData();
        // Registered here and unregistered in onDestroy, so refresh broadcasts are handled only
        // while this screen exists.
        registerReceiver(mReceiver, new IntentFilter("refresh_cards"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * A "refresh_cards" broadcast reloads from page 1.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            loadData();
        }
    };

    private void loadData() {
        // Captured so the callbacks compare against the page that was asked for, not whatever page
        // holds when the reply lands.
        final int reqPage = page;
        ReqUtil.api_get_banks(reqPage, new HttpCallBack<AccountData>() {
            @Override
            public void success(AccountData result) {
                // Both spinners stop before the stale check, so even a dropped reply ends the
                // loading indicator.
                rv.refreshComplete();
                rv.loadMoreComplete();
                // Example: load-more asks for page 2, then a refresh sets page to 1; the page-2
                // reply arrives with reqPage 2, which is not page 1, and is ignored.
                if (result == null || reqPage != page) {
                    return;
                }
                List<BankCards> account = result.getData();
                if (account != null && account.size() > 0) {
                    // the first page replaces the list instead of appending to it
                    if (reqPage == 1) {
                        mAccounts.clear();
                    }
                    mAccounts.addAll(account);
                    adapter.notifyDataSetChanged();
                } else if (reqPage == 1) {
                    mAccounts.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                rv.refreshComplete();
                rv.loadMoreComplete();
                // Gives back the page that a failed load-more took, so the next swipe asks for it
                // again: page 3 fails, page returns to 2, and the next onLoadMore asks for 3. A
                // failed first page or a stale request leaves page alone.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                }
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
        adapter = new AccountAdapter(this, mAccounts);
        rv.setAdapter(adapter);
        adapter.setOnBtnClickListener(new AccountAdapter.OnBtnClickListener() {
            @Override
            public void delete(int p) {
                // The index comes from the adapter and is used without a range check, so it must
                // point into mAccounts.
                if (mAccounts != null && mAccounts.size() > 0) deleteB(mAccounts.get(p));
            }
        });
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
    }

    private void deleteB(BankCards data) {
        // After a delete, the server message is shown and the list is reloaded from page 1.
        ReqUtil.api_delete_card(data.getId(), new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                showToast(result);
                page = 1;
                loadData();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
