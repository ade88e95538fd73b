// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh, not served by the registry)
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
