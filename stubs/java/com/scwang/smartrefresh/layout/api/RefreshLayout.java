/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (not served): the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
}
