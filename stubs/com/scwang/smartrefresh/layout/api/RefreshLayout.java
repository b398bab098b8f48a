/* Stand-in for SmartRefreshLayout 1.x (not served by any reachable registry): the layout's API. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
