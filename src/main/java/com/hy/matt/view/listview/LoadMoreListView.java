package com.hy.matt.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its OnLoadListener for the next page when the last row comes into view.
 * It asks again only after onLoadComplete, and only while the last page was full
 * (setResultSize of at least PAGE_SIZE rows).
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private static final int PAGE_SIZE = 10;

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener mListener;
    private boolean isLoading;
    private boolean hasMore;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mListener = listener;
    }

    public void onLoadComplete() {
        isLoading = false;
    }

    /**
     * Row count of the page just loaded; fewer than PAGE_SIZE means no more pages.
     */
    public void setResultSize(int size) {
        hasMore = size >= PAGE_SIZE;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && hasMore && !isLoading && mListener != null) {
            isLoading = true;
            mListener.onLoad();
        }
    }
}
