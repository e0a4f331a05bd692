/*
 * Stand-in for the zhouyou EasyXRecyclerView library class com.zhouyou.recyclerview.XRecyclerView
 * (no registry serves it). Written from the app's callers: an androidx RecyclerView that wraps the
 * app's adapter with a pull-to-refresh header row (always adapter position 0), the views given to
 * addHeaderView (positions 1..n), the app's rows, and a "load more" footer row. A pull down at the
 * top calls LoadingListener.onRefresh(); a scroll to the end calls onLoadMore().
 * The wrapped rows are bound through the app adapter's onBindViewHolder directly, so a row holder's
 * getAdapterPosition() counts the refresh header and the added headers (row i answers 1 + headers + i).
 */
package com.zhouyou.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    /** The finger moves this many pixels for each pixel the refresh header grows. */
    private static final float DRAG_RATE = 2f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private TextView mRefreshHeader;
    private TextView mFooterView;
    private int mRefreshHeight;
    private int mFooterHeight;

    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (50 * density);
        mFooterHeight = (int) (44 * density);
        mRefreshHeader = newRowText(context, "下拉刷新");
        setRowHeight(mRefreshHeader, 0);
        mFooterView = newRowText(context, "正在加载...");
        setRowHeight(mFooterView, 0);
    }

    private static TextView newRowText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff666666);
        textView.setText(text);
        return textView;
    }

    private static void setRowHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void refreshComplete() {
        refreshing = false;
        mRefreshHeader.setText("下拉刷新");
        setRowHeight(mRefreshHeader, 0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        setRowHeight(mFooterView, 0);
    }

    /** The header is shown above the adapter's rows, below the refresh header. */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        spanFullWidth(layout);
    }

    /** In a grid the refresh header, the added headers and the footer take a whole row. */
    private void spanFullWidth(LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridManager = (GridLayoutManager) layout;
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mWrapAdapter != null && mWrapAdapter.isWrapperRow(position)) {
                    return gridManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (canPullToRefresh() && atTop()) {
                    int height = Math.max(0, mRefreshHeader.getLayoutParams().height + (int) (deltaY / DRAG_RATE));
                    if (height > 0 || mRefreshHeader.getLayoutParams().height > 0) {
                        setRowHeight(mRefreshHeader, height);
                        mRefreshHeader.setText(height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPullToRefresh() && mRefreshHeader.getLayoutParams().height > 0) {
                    if (mRefreshHeader.getLayoutParams().height >= mRefreshHeight) {
                        refreshing = true;
                        mRefreshHeader.setText("正在刷新...");
                        setRowHeight(mRefreshHeader, mRefreshHeight);
                        mLoadingListener.onRefresh();
                    } else {
                        setRowHeight(mRefreshHeader, 0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** The refresh header (position 0) is the first row shown: canScrollVertically(-1) counts it as a row above. */
    private boolean atTop() {
        return getChildCount() == 0 || (getChildAdapterPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= 0);
    }

    private boolean canPullToRefresh() {
        return pullRefreshEnabled && mLoadingListener != null && !refreshing && !loadingMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || loadingMore || refreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // the last row laid out: the 0-height footer at the very end counts (findLastVisibleItemPosition skips it)
        int lastVisible = getChildCount() == 0 ? -1 : getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (layoutManager.getChildCount() > 0
                && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            loadingMore = true;
            setRowHeight(mFooterView, mFooterHeight);
            mLoadingListener.onLoadMore();
        }
    }

    private static class WrapperHolder extends ViewHolder {
        WrapperHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + offset(), toPosition + offset());
            }
        };

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        /** Rows before the app's first row: the refresh header and the added headers. */
        int offset() {
            return 1 + mHeaderViews.size();
        }

        boolean isWrapperRow(int position) {
            return position < offset() || position >= offset() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            int index = position - offset();
            if (index < adapter.getItemCount()) {
                return adapter.getItemViewType(index);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int index = position - offset();
            if (position >= offset() && index < adapter.getItemCount()) {
                return adapter.getItemId(index);
            }
            return NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new WrapperHolder(detached(mRefreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new WrapperHolder(detached(mFooterView));
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                View header = detached(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
                if (!(header.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    ViewGroup.LayoutParams params = header.getLayoutParams();
                    header.setLayoutParams(params == null
                            ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : new RecyclerView.LayoutParams(params));
                }
                return new WrapperHolder(header);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isWrapperRow(position)) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isWrapperRow(position)) {
                adapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof WrapperHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof WrapperHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof WrapperHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            spanFullWidth(recyclerView.getLayoutManager());
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
