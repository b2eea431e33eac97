// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout: the refresh container as its listener sees
// it, to end the refresh it was asked for.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout resetNoMoreData();
}
