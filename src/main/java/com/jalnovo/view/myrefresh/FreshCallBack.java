/*
 * Hooks a refreshing grid calls to refresh, load more and check for more.
 */
package com.jalnovo.view.myrefresh;

public interface FreshCallBack {

    public void onRefresh();

    public void loadData();

    public boolean canLoadMore();

}
