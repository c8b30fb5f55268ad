/*
 * Wires the title bar's left button (R.id.titleImb_left) of a RecommendActivity to its OnClick
 * method. inject looks the view up in source and attaches a debounced click listener, and reset
 * does nothing because no fields are bound.
 */
package com.jalnovo.activity.index;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;

public class RecommendActivity$$ViewInjector<T extends com.jalnovo.activity.index.RecommendActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleImb_left, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
