/*
 * Callback the list calls when it wants its next page of rows.
 */
package com.pririria.zhdj.utils.listview;

public interface OnRefreshListener {
    void onLoadingMore();
}
