/*
 * Shows a house's comments in a paged list. The house id comes from the launching intent, and page
 * 1 is fetched when the screen is created. Pull-to-refresh resets to page 1, and load-more moves
 * to the next page before fetching. Each response first ends whichever refresh or load-more
 * spinner is running. Page 1 then replaces the shared comment list while later pages append to it,
 * and the adapter renders that same list object.
 */
package com.bh.babyhouse.module.activity.house;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.Comments;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.RVCommentAdpater;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AllCommentActivity extends CommonActivity{
    @BindView(R.id.rv)
    XRecyclerView rv;
    private RVCommentAdpater adapter;
    /**
     * The adapter holds this exact list, so it is cleared and filled in place rather than
     * reassigned; a new list object would not reach the adapter.
     */
    private List<HouseDetails.CommentData> mComments = new ArrayList<>();
    private String house_id;

    /**
     * One-based page number sent with each request; refresh sets it to 1 and load-more increments
     * it before asking.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("用户点评", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run first because it reads house_id and creates the adapter that the
        // success callback notifies.
        initView();
        loadData();
    }

    private void loadData(){
        ReqUtil.api_get_comments(house_id, page, new HttpCallBack<Comments>() {
            @Override
            public void success(Comments result) {
                if (rv.isRefreshing()){
                    rv.refreshComplete();
                }
                if (rv.isLoadingMore()){
                    rv.loadMoreComplete();
                }

                if (result == null) {
                    return;
                }
                List<HouseDetails.CommentData> comments = result.getData();
                // An empty or missing page leaves the current list untouched, so a refresh that
                // returns nothing keeps the old comments on screen.
                if (comments != null && comments.size() > 0) {
                    if (page == 1) {
                        mComments.clear();
                    }
                    mComments.addAll(comments);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                if (rv.isRefreshing()){
                    rv.refreshComplete();
                }
                if (rv.isLoadingMore()){
                    rv.loadMoreComplete();
                    // Undoes the increment made in onLoadMore so the next load-more asks for the
                    // same page again; for example, a failed page 3 drops back to 2 and the retry
                    // requests 3.
                    page--;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {
        house_id = getIntent().getStringExtra("house_id");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        adapter = new RVCommentAdpater(this, mComments);
        rv.setAdapter(adapter);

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
}
