/*
 * Attaches MyCouponsActivity.onClick to the title bar's back button. It uses ButterKnife's
 * debouncing listener, which ignores a second tap that comes in straight after the first.
 */
package com.jalnovo.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;

public class MyCouponsActivity$$ViewInjector<T extends MyCouponsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * No fields are bound, so there is nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
