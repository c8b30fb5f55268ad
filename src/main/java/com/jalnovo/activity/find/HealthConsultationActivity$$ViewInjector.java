/*
 * Assigns HealthConsultationActivity's list view, found by id, to its package-visible
 * mRefreshListView field, and sets it back to null on reset.
 */
package com.jalnovo.activity.find;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnovo.R;
import com.jalnovo.view.myrefresh.MRefreshListView;

public class HealthConsultationActivity$$ViewInjector<T extends com.jalnovo.activity.find.HealthConsultationActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView raises an error naming the field if the id is missing; castView then casts
   * the view to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.com_listview_flash, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.com_listview_flash, "field 'mRefreshListView'");
  }

  @Override public void reset(T target) {
    target.mRefreshListView = null;
  }
}
