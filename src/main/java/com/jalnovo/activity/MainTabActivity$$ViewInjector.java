/*
 * ButterKnife injector for MainTabActivity. inject finds the cart frame and badge views, casts
 * them to the field types, and wires the five tab views to target.onClick through debouncing
 * listeners. reset clears the two view fields. Each findRequiredView call fails when its id is
 * absent, and the quoted string names the field or method for that failure.
 */
package com.jalnovo.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.BadgeView;

public class MainTabActivity$$ViewInjector<T extends com.jalnovo.activity.MainTabActivity> implements ButterKnife.Injector<T> {

  /**
   * source is the object searched for views; MainTabActivity's ButterKnife.inject(this) calls this
   * after setContentView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_cart, "field 'frame_cart'");
    target.frame_cart = (FrameLayout) finder.castView(view, R.id.fl_cart, "field 'frame_cart'");
    view = finder.findRequiredView(source, R.id.bv_cart, "field 'mBadgeView'");
    target.mBadgeView = (BadgeView) finder.castView(view, R.id.bv_cart, "field 'mBadgeView'");
    view = finder.findRequiredView(source, R.id.tab_rb_1, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing wrapper drops rapid repeat clicks and forwards the clicked view, whose id
      // onClick switches on.
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_rb_2, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_rb_3, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_rb_4, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_rb_5, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.frame_cart = null;
    target.mBadgeView = null;
  }
}
