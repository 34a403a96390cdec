// Stand-in for the unserved com.lcodecore.tkrefreshlayout library: what a refresh layout asks of its owner.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);

    public abstract void onLoadMore(TwinklingRefreshLayout refreshLayout);
}
