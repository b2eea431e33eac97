// Stand-in for SmartRefreshLayout 1.x's listener.OnRefreshListener: told when the user pulls the
// layout down far enough, or the code starts a refresh; it calls finishRefresh when done.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
