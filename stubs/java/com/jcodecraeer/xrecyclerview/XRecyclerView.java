/*
 * Stand-in for XRecyclerView (not served on any registry): a RecyclerView with refresh and
 * load-more callbacks, with the members this app calls. Nothing is animated.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Calls its listener to refresh ({@link #refresh()}) or to load more ({@link #loadMore()}, also
 * called when a scroll settles on the last item). Each stays in progress until the matching
 * "done" call: {@link #refreshComplete()} for refresh, {@link #loadMoreComplete()} for load more.
 */
public class XRecyclerView extends RecyclerView {

    /** Loading callbacks: {@code onRefresh()} refresh, {@code onLoadMore()} load more. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Starts a refresh (as a pull-down would) unless one is already in progress.
     */
    public void refresh() {
        if (loadingListener == null || refreshing) {
            return;
        }
        refreshing = true;
        loadingListener.onRefresh();
    }

    /**
     * Starts loading more unless a refresh or load is already in progress.
     */
    public void loadMore() {
        if (loadingListener == null || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        loadingListener.onLoadMore();
    }

    /** Marks the refresh as done. */
    public void refreshComplete() {
        refreshing = false;
    }

    /** Marks loading more as done. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getItemCount();
        LayoutManager layoutManager = getLayoutManager();
        if (count > 0 && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == count - 1) {
            loadMore();
        }
    }
}
