/*
 * Binds MyCollectionActivity's views by id. inject looks up the refresh list and the check-all box
 * in source and casts each one into the matching field of the target. Both views are required.
 * reset sets the two fields back to null.
 */
package com.jalnovo.activity.my;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.jalnovo.R;
import com.jalnovo.view.myrefresh.MRefreshListView;

public class MyCollectionActivity$$ViewInjector<T extends MyCollectionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from source.
    view = finder.findRequiredView(source, R.id.com_listview_flash, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.com_listview_flash, "field 'mRefreshListView'");
    view = finder.findRequiredView(source, R.id.checkall, "field 'checkall'");
    target.checkall = finder.castView(view, R.id.checkall, "field 'checkall'");
  }

  @Override public void reset(T target) {
    target.mRefreshListView = null;
    target.checkall = null;
  }
}
