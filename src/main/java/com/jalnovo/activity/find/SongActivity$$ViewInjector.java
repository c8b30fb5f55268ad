/*
 * Binds SongActivity's views. It finds the refresh list by id and stores it in the target's field.
 * It then wires the two title-bar controls to the target's onClick through debouncing listeners.
 * reset clears only the list field, so the click listeners stay on their views.
 */
package com.jalnovo.activity.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.myrefresh.MRefreshListView;

public class SongActivity$$ViewInjector<T extends SongActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout without this id makes injection fail, and the quoted
    // description names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.com_listview_flash, "field 'mRefreshListView'");
    target.mRefreshListView = (MRefreshListView) finder.castView(view, R.id.com_listview_flash, "field 'mRefreshListView'");
    view = finder.findRequiredView(source, R.id.titleBt_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titleImb_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public void reset(T target) {
    target.mRefreshListView = null;
  }
}
