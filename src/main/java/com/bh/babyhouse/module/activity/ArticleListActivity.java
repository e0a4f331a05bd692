/*
 * Shows a paged list of articles from the server in a pull-to-refresh XRecyclerView, and tapping a
 * row opens its link in a web page. onCreate sets up the title bar, then initView attaches the
 * adapter and the refresh and load-more listener, then loadData asks for page 1. The field page is
 * shared state: refresh resets it to 1, load-more increments it before the request, and the
 * callbacks read it to decide between replacing and appending and to roll it back on failure.
 * mList is the same object the adapter holds, so changes appear after notifyDataSetChanged.
 */
package com.bh.babyhouse.module.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.Article;
import com.bh.babyhouse.bean.ArticleList;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TimeUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表：官方资讯，点击打开文章网页
 */
public class ArticleListActivity extends CommonActivity {

    @BindView(R.id.rv)
    XRecyclerView rv;

    /**
     * Held by the adapter by reference, so it must be changed in place and never reassigned.
     */
    private List<Article> mList = new ArrayList<>();
    private ArticleAdapter adapter;
    /**
     * Never reassigned in this class, so every request here sends "" as the keyword.
     */
    private String keyword = "";
    /**
     * The 1-based page of the latest request. The success and failure callbacks read it after the
     * fact, so it must not change while a request is in flight.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("官方资讯", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        loadData();
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleAdapter(this, mList);
        rv.setAdapter(adapter);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh starts over from page 1, so success clears the old rows.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request is sent; failure undoes the step.
                page++;
                loadData();
            }
        });
    }

    private void loadData() {
        ReqUtil.api_get_article_list(keyword, page, new HttpCallBack<ArticleList>() {
            @Override
            public void success(ArticleList result) {
                // Both spinners are stopped whichever gesture started the request, since the
                // callback cannot tell them apart.
                rv.refreshComplete();
                rv.loadMoreComplete();
                // A null result keeps the rows already shown, even on a refresh.
                if (result == null) return;
                // Page 1 replaces the list, later pages append to it.
                if (page == 1) mList.clear();
                // Null data on page 1 leaves an empty list, because the clear above has already
                // run.
                if (result.getData() != null) {
                    mList.addAll(result.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                rv.refreshComplete();
                rv.loadMoreComplete();
                // Rolls back a failed load-more so the next attempt asks for the same page again.
                // For example, after page 2 is loaded, load-more moves to 3, and a failure returns
                // it to 2. A failed page 1 stays at 1.
                if (page > 1) page--;
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * 资讯行：标题和发布时间
     */
    static class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ItemViewHolder> {
        /**
         * Inflates rows from this context; the list is the activity's own mList, not a copy.
         */
        private Context context;
        private List<Article> mList;

        ArticleAdapter(Context context, List<Article> list) {
            this.context = context;
            this.mList = list;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.article_list_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // The item is final so the click listener below can capture it for this binding.
            final Article item = mList.get(position);
            holder.tvTitle.setText(item.getTitle());
            // add_time is a timestamp in seconds, shown as its date.
            holder.tvTime.setText(TextUtils.isEmpty(item.getAdd_time()) ? "" : TimeUtil.getTimeStamptoDateMonth(item.getAdd_time(), "yyyy-MM-dd"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row title becomes the page title, and the link is passed with tag
                    // "NORMAL" and empty content.
                    NavigationHelper.getInstance().goWeb(item.getTitle(), item.getLink(), "NORMAL", "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Looks up the two text views once per created row, so binding only sets their text.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvTime;

            ItemViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tv_title);
                tvTime = view.findViewById(R.id.tv_time);
            }
        }
    }
}
