/*
 * Wires the title bar's back control to the target's onClick through a debouncing click listener.
 * No fields are bound, so reset has nothing to clear.
 */
package com.jalnovo.activity.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;

public class CreditsExchangeActivity$$ViewInjector<T extends CreditsExchangeActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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

  public void reset(T target) {
  }
}
