/*
 * Binds PromotionActivity's mRefreshListView field to the view with id com_listview_flash when
 * inject runs, and reset nulls it again. The description passed to findRequiredView names the
 * field for the lookup's failure message.
 */
package com.jalnovo.activity.index.promotion;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnovo.R;
import com.jalnovo.view.myrefresh.MRefreshListView;

public class PromotionActivity$$ViewInjector<T extends PromotionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.com_listview_flash, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.com_listview_flash, "field 'mRefreshListView'");
  }

  @Override public void reset(T target) {
    target.mRefreshListView = null;
  }
}
