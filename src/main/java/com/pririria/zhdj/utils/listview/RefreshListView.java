/*
 * Adds a footer when it is built and listens to its own scrolling. When scrolling stops with the
 * last position in view and no load pending, it shows the footer content, jumps to the end and
 * calls the listener once. isLoadingMore blocks further calls until hideFooterView clears it.
 */
package com.pririria.zhdj.utils.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pririria.zhdj.app.activity.R;

/**
 * A ListView that asks for more rows when it comes to rest on its last row, showing a footer
 * until {@link #hideFooterView()}.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private final View footerContent;
    private OnRefreshListener onRefreshListener;
    /**
     * Set when a load starts; only hideFooterView clears it.
     */
    private boolean isLoadingMore;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.refresh_list_view_footer, this, false);
        footerContent = footer.findViewById(R.id.ll_refreshList_footer);
        // The footer can't be selected and carries no data. Because it counts in getCount, the
        // last position, getCount() - 1, is the footer row itself.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void hideFooterView() {
        footerContent.setVisibility(View.GONE);
        isLoadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !isLoadingMore && getLastVisiblePosition() == getCount() - 1) {
            isLoadingMore = true;
            footerContent.setVisibility(View.VISIBLE);
            setSelection(getCount() - 1);
            if (onRefreshListener != null) {
                onRefreshListener.onLoadingMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
