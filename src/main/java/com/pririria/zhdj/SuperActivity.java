/*
 * Base activity that gives subclasses a white status bar with dark text through ImmersionBar. It
 * also holds shared string constants naming request methods and result flags.
 */
package com.pririria.zhdj;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.R;

/**
 * 基类Activity，处理状态栏初始化
 */

public abstract class SuperActivity extends BaseActivity {

    public static final String DELETE = "delete";
    public static final String INSERT = "insert";
    public static final String UPDATE = "update";
    public static final String QUERY = "query";
    public static final String METHOD = "method";
    public static final String ISSEARCH = "isSearch";
    public static final String SUCCESS = "true";
    public static final String FAILED = "false";

    /**
     * Assigned only in initStateBar, so it stays null for a subclass that overrides that method
     * without calling super.
     */
    protected ImmersionBar mImmersionBar;

    @Override
    protected void initStateBar() {
        mImmersionBar = ImmersionBar.with(this);
        // White comes from the picture library's resources, the R imported here. Dark status-bar
        // text keeps the icons readable on the white bar.
        mImmersionBar
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.3f)
                .init();
    }

    @Override
    protected void afterInitActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
