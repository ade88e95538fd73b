/*
 * Holds the two icon resource ids, the title and the fragment, fixed at construction, that TabView
 * reads when it builds a tab and each time it switches and restyles tabs.
 */
package com.pririria.zhdj.navigation_tabbar;

import androidx.fragment.app.Fragment;

/**
 * One tab of {@link TabView}: its two icons, its title and the fragment it shows.
 */
public class TabViewChild {
    /**
     * Used while its tab is selected; unselectedIconRes is used otherwise.
     */
    private int selectedIconRes;
    private int unselectedIconRes;
    private String title;
    private Fragment fragment;

    public TabViewChild(int selectedIconRes, int unselectedIconRes, String title, Fragment fragment) {
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.title = title;
        this.fragment = fragment;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getUnselectedIconRes() {
        return unselectedIconRes;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
