// Stand-in for kunminx linkage-recyclerview (com.kunminx.linkage, not served by the registry)
package com.kunminx.linkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Left list: the group titles (the headers of the items). Right list: the headers and items in
 * their order, then a footer if the config has one. A tap on a title scrolls the right list to
 * its header; scrolling the right list by hand selects the group on top.
 */
public class LinkageRecyclerView<T extends BaseGroupedItem.ItemInfo> extends LinearLayout {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private final RecyclerView primaryList;
    private final RecyclerView secondaryList;
    private final LinearLayoutManager secondaryManager;
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> headerPositions = new ArrayList<>();
    private int selected;

    public LinkageRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Builds the two lists in code. The library inflates its own layout, which also holds a sticky
     * header above the right list; that header's text view is found by getHeaderTextViewId, which
     * is never read here.
     */
    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        primaryList = new RecyclerView(context);
        primaryList.setLayoutManager(new LinearLayoutManager(context));
        secondaryList = new RecyclerView(context);
        secondaryManager = new LinearLayoutManager(context);
        secondaryList.setLayoutManager(secondaryManager);
        addView(primaryList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(secondaryList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
    }

    public void init(final List<BaseGroupedItem<T>> items, final ILinkagePrimaryAdapterConfig primaryConfig,
                     final ILinkageSecondaryAdapterConfig<T> secondaryConfig) {
        primaryConfig.setContext(getContext());
        secondaryConfig.setContext(getContext());
        titles.clear();
        headerPositions.clear();
        selected = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isHeader) {
                titles.add(items.get(i).header);
                headerPositions.add(i);
            }
        }
        primaryList.setAdapter(new RecyclerView.Adapter<LinkagePrimaryViewHolder>() {
            @Override
            public LinkagePrimaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(primaryConfig.getLayoutId(), parent, false);
                return new LinkagePrimaryViewHolder(view, primaryConfig);
            }

            @Override
            public void onBindViewHolder(final LinkagePrimaryViewHolder holder, int position) {
                final String title = titles.get(position);
                primaryConfig.onBindViewHolder(holder, position == selected, title, position);
                holder.mLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int clicked = holder.getAdapterPosition();
                        select(clicked);
                        secondaryManager.scrollToPositionWithOffset(headerPositions.get(clicked), 0);
                        primaryConfig.onItemClick(v, title, clicked);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
        final boolean hasFooter = secondaryConfig.getFooterLayoutId() != 0;
        secondaryList.setAdapter(new RecyclerView.Adapter<LinkageSecondaryViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position == items.size() ? TYPE_FOOTER : items.get(position).isHeader ? TYPE_HEADER : TYPE_ITEM;
            }

            @Override
            public LinkageSecondaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                int layoutId = viewType == TYPE_HEADER ? secondaryConfig.getHeaderLayoutId()
                        : viewType == TYPE_FOOTER ? secondaryConfig.getFooterLayoutId() : secondaryConfig.getLinearLayoutId();
                View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
                return viewType == TYPE_HEADER ? new LinkageSecondaryHeaderViewHolder(view)
                        : viewType == TYPE_FOOTER ? new LinkageSecondaryFooterViewHolder(view) : new LinkageSecondaryViewHolder(view);
            }

            @Override
            public void onBindViewHolder(LinkageSecondaryViewHolder holder, int position) {
                if (holder instanceof LinkageSecondaryHeaderViewHolder) {
                    secondaryConfig.onBindHeaderViewHolder((LinkageSecondaryHeaderViewHolder) holder, items.get(position), position);
                } else if (holder instanceof LinkageSecondaryFooterViewHolder) {
                    secondaryConfig.onBindFooterViewHolder((LinkageSecondaryFooterViewHolder) holder, items.get(position - 1), position);
                } else {
                    secondaryConfig.onBindViewHolder(holder, items.get(position), position);
                }
            }

            @Override
            public int getItemCount() {
                return items.size() + (hasFooter && !items.isEmpty() ? 1 : 0);
            }
        });
        secondaryList.clearOnScrollListeners();
        secondaryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy == 0) {
                    return;
                }
                int first = secondaryManager.findFirstVisibleItemPosition();
                int group = headerPositions.size() - 1;
                while (group > 0 && headerPositions.get(group) > first) {
                    group--;
                }
                if (group >= 0 && group != selected) {
                    select(group);
                    primaryList.scrollToPosition(group);
                }
            }
        });
    }

    private void select(int position) {
        selected = position;
        primaryList.getAdapter().notifyDataSetChanged();
    }
}
