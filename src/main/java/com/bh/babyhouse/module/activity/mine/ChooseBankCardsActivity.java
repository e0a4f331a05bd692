/*
 * Lets the user pick one of their bank accounts and hands it back to the calling screen. The whole
 * account list comes in one request, and each reply replaces the shown list. A "refresh_cards"
 * broadcast repeats that request while the screen exists. Tapping a row returns the chosen card
 * under the "data" extra and closes the screen.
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
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.AccountChooseAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseBankCardsActivity extends CommonActivity {

    @BindView(R.id.rv)
    XRecyclerView rv;
    private int page = 1;

    private AccountChooseAdapter adapter;
    /**
     * Backing list shared with the adapter; it is filled in place so the adapter keeps seeing the
     * same list.
     */
    private List<BankCards> mAccounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_user);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("选择账户", R.color.color_000000);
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
        // Unregistered in onDestroy, so the receiver lives exactly as long as the screen.
        registerReceiver(mReceiver, new IntentFilter("refresh_cards"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the paged card list, there is no page to reset here.
            loadData();
        }
    };

    /**
     * Fetches all accounts in one request with no paging, so each response replaces the list.
     */
    private void loadData() {
        ReqUtil.api_get_account(new HttpCallBack<AccountData>() {
            @Override
            public void success(AccountData result) {
                // A null reply keeps whatever is shown; a reply with a null or empty list clears
                // it.
                if (result == null) {
                    return;
                }
                // Cards come from getResult here, while the paged card list reads getData from the
                // same response type.
                List<BankCards> account = result.getResult();
                if (account != null && account.size() > 0) {
                    // the response holds the whole list, so replace instead of appending
                    mAccounts.clear();
                    mAccounts.addAll(account);
                    adapter.notifyDataSetChanged();
                } else {
                    mAccounts.clear();
                    adapter.notifyDataSetChanged();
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
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        // one request holds every card: no pull to refresh, no load more
        rv.setPullRefreshEnabled(false);
        rv.setLoadingMoreEnabled(false);
        mAccounts = new ArrayList<>();
        adapter = new AccountChooseAdapter(this, mAccounts);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The card is written as Serializable, so BankCards must implement it or the cast
                // throws; the caller reads the card back from "data".
                intent.putExtra("data", (Serializable) mAccounts.get(position));
                // -1 is Activity.RESULT_OK, which tells the caller a card was chosen; leaving
                // through the back button finishes without setting a result.
                setResult(-1, intent);
                finish();
            }
        });
    }
}
