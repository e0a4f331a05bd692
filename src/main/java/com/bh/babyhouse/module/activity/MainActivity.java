/*
 * Hosts four pages under a bottom menu and switches between them by hiding and showing fragments
 * in one container. Because pages are hidden rather than replaced, each page keeps its state.
 * Fragments are created on first selection and added with a tag, so after recreation initView
 * picks up the ones the fragment manager restored. The unread count for the message tab's badge is
 * fetched at start and again on each "refresh_notify" broadcast, which also passes a message to
 * the message page.
 */
package com.bh.babyhouse.module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.OfficeMsg;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.main.HotelFragment;
import com.bh.babyhouse.module.fragment.main.IndexFragment;
import com.bh.babyhouse.module.fragment.main.MeFragment;
import com.bh.babyhouse.module.fragment.main.MessageFragment;
import com.bh.babyhouse.weiget.BottomMenu;

/**
 * 首页：底部菜单切换首页、酒店、消息、我的四个页面
 */
public class MainActivity extends CommonActivity implements BottomMenu.OnTabSelectedListener {

    @BindView(R.id.bottom_menu)
    BottomMenu bottomMenu;

    /**
     * Position i of TAGS, of fragments and of the menu all mean the same page.
     */
    private static final String[] TAGS = {"index", "hotel", "message", "me"};
    private Fragment[] fragments = new Fragment[4];
    /**
     * Starts at -1 so that the first onTabSelected(0) is not taken as a reselect.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        loadNotifyCount();
        // MessageFragment sends "refresh_notify" after a message list has been read.
        registerReceiver(mReceiver, new IntentFilter("refresh_notify"));
    }

    @Override
    public void initView() {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            // Entries are null on a fresh start; after recreation they hold the restored
            // fragments, which onTabSelected must hide.
            fragments[i] = manager.findFragmentByTag(TAGS[i]);
        }
        bottomMenu.setOnTabSelectedListener(this);
        onTabSelected(0);
    }

    /**
     * 切换底部菜单页面，index 0 首页，1 酒店，2 消息，3 我的
     */
    @Override
    public void onTabSelected(int index) {
        // The menu highlight is updated before the reselect check, so it is refreshed even for the
        // current page.
        bottomMenu.setTabsDisplay(this, index);
        // Reselecting the shown page changes no fragments.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other page is hidden, including pages restored by the fragment manager.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // The tag added here is what findFragmentByTag looks up after recreation.
            transaction.add(R.id.fl_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // The commit also runs after the state has been saved, at the cost of the change possibly
        // not surviving a restore.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    /**
     * Any index other than 1, 2 or 3, including 0, gives the index page.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new HotelFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new MeFragment();
            default:
                return new IndexFragment();
        }
    }

    /**
     * 消息未读数，显示在消息菜单的小红点上
     */
    private void loadNotifyCount() {
        ReqUtil.api_get_notify_count(new HttpCallBack<OfficeMsg>() {
            @Override
            public void success(OfficeMsg result) {
                if (result == null) {
                    return;
                }
                // The badge shows the sum of the authority and system counts. For example, 2 + 3
                // shows 5, and 0 + 0 gives false as the third argument. A null result leaves the
                // badge unchanged.
                int count = result.getAuthority_count() + result.getSystem_count();
                bottomMenu.setIndicateDisplay(MainActivity.this, 2, count > 0, count);
            }
        });
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only runs while this activity
     * exists.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNotifyCount();
            // the message page reloads its own counts on any message handed to it
            if (fragments[2] != null) {
                ((MessageFragment) fragments[2]).onUIHandleMessage(Message.obtain());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
