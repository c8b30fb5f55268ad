/*
 * Binds the views of ChannelFemaleActivity to its annotated fields by resource id, and sends
 * clicks on the title bar's left button to target.onClick. inject runs once per call to
 * ButterKnife.inject, and reset clears the fields again.
 */
package com.jalnovo.activity.index.channel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.MyGridView;

public class ChannelFemaleActivity$$ViewInjector<T extends ChannelFemaleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.container, "field 'lunboContainer'");
    target.lunboContainer = finder.castView(view, R.id.container, "field 'lunboContainer'");
    view = finder.findRequiredView(source, R.id.index_hort_gridview, "field 'mMyGridView'");
    target.mMyGridView = finder.castView(view, R.id.index_hort_gridview, "field 'mMyGridView'");
    view = finder.findRequiredView(source, R.id.classTv, "field 'classTv'");
    target.classTv = finder.castView(view, R.id.classTv, "field 'classTv'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.recommentTv, "field 'recommentTv'");
    target.recommentTv = finder.castView(view, R.id.recommentTv, "field 'recommentTv'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    // The back button is wired to the method, not stored in a field; a debouncing listener keeps
    // rapid repeat taps from firing it twice.
    view = finder.findRequiredView(source, R.id.titleImb_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listener set in inject stays on the view.
   */
  @Override public void reset(T target) {
    target.lunboContainer = null;
    target.mMyGridView = null;
    target.classTv = null;
    target.right = null;
    target.recommentTv = null;
    target.left = null;
  }
}
