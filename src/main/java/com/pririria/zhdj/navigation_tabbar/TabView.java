/*
 * Shows one fragment at a time in a container and builds a row of tabs from a list of
 * TabViewChild, restyling icons and title colours on each switch. setTabViewDefaultPosition has to
 * be called before setTabViewChild, which builds the tabs and selects that position. After that, a
 * tab tap selects its position and then tells the optional listener. select keeps currentPosition
 * in step with the fragment on screen, hiding the old one and adding the new one on first use.
 */
package com.pririria.zhdj.navigation_tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pririria.zhdj.app.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment container above a bottom bar with one tab per {@link TabViewChild}. Fragments are
 * added once and then shown or hidden.
 */
public class TabView extends LinearLayout {

    /**
     * Title colour of the selected tab; COLOR_UNSELECTED is used for every other tab.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#FF4F8F");
    private static final int COLOR_UNSELECTED = Color.parseColor("#999999");

    private final LinearLayout tabBar;
    private final List<View> tabs = new ArrayList<>();
    /**
     * Index i here matches index i in tabs, which select relies on when restyling.
     */
    private List<TabViewChild> children;
    private FragmentManager fragmentManager;
    private int defaultPosition;
    /**
     * -1 means no fragment is shown yet, so the first select hides nothing.
     */
    private int currentPosition = -1;
    private OnTabChildClickListener onTabChildClickListener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tab_view, this, true);
        tabBar = findViewById(R.id.ll_tabView_bar);
    }

    public void setTabViewDefaultPosition(int position) {
        // Only setTabViewChild reads this, so a later change takes effect only when the children
        // are set again.
        defaultPosition = position;
    }

    public void setTabViewChild(List<TabViewChild> children, FragmentManager fragmentManager) {
        this.children = children;
        // Kept for every later switch, so select must not run before this method has.
        this.fragmentManager = fragmentManager;
        tabBar.removeAllViews();
        tabs.clear();
        for (int i = 0; i < children.size(); i++) {
            final int position = i;
            final View tab = LayoutInflater.from(getContext()).inflate(R.layout.tab_view_item, tabBar, false);
            // Each tab gets a fresh id, which the listener receives as viewId.
            tab.setId(View.generateViewId());
            ((TextView) tab.findViewById(R.id.tv_tabView_title)).setText(children.get(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch happens before the listener is told, so the listener sees the new
                    // tab already styled.
                    select(position);
                    if (onTabChildClickListener != null) {
                        onTabChildClickListener.onTabChildClick(v.getId(), position,
                                (ImageView) v.findViewById(R.id.iv_tabView_icon),
                                (TextView) v.findViewById(R.id.tv_tabView_title));
                    }
                }
            });
            tabBar.addView(tab);
            tabs.add(tab);
        }
        // Reset so select does not skip the default, e.g. when children are set twice with default
        // position 0.
        currentPosition = -1;
        select(defaultPosition);
    }

    private void select(int position) {
        if (position == currentPosition) {
            // Tapping the tab already shown commits no transaction.
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentPosition >= 0) {
            transaction.hide(children.get(currentPosition).getFragment());
        }
        Fragment fragment = children.get(position).getFragment();
        // A fragment is added once and afterwards only shown or hidden, so its views and state
        // persist across switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_tabView_container, fragment);
        }
        // Allows the switch even after the activity's state is saved, at the risk of losing this
        // change if the activity is restored.
        transaction.commitAllowingStateLoss();
        currentPosition = position;
        // Every tab is restyled, not just the old and new ones.
        for (int i = 0; i < tabs.size(); i++) {
            TabViewChild child = children.get(i);
            boolean selected = i == position;
            ((ImageView) tabs.get(i).findViewById(R.id.iv_tabView_icon))
                    .setImageResource(selected ? child.getSelectedIconRes() : child.getUnselectedIconRes());
            ((TextView) tabs.get(i).findViewById(R.id.tv_tabView_title))
                    .setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }

    public void setOnTabChildClickListener(OnTabChildClickListener onTabChildClickListener) {
        this.onTabChildClickListener = onTabChildClickListener;
    }

    /**
     * An index without a tab is ignored; a count of 0 or less hides the badge.
     */
    public void setBadgeCount(int index, int count) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        TextView badge = tabs.get(index).findViewById(R.id.tv_tabView_badge);
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(VISIBLE);
        } else {
            badge.setVisibility(GONE);
        }
    }

    /**
     * viewId is the tapped tab's generated id; iconFlag and textFlag are that tab's icon and title
     * views.
     */
    public interface OnTabChildClickListener {
        void onTabChildClick(int viewId, int position, ImageView iconFlag, TextView textFlag);
    }
}
