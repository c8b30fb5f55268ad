/*
 * Wires MyFragment to its inflated layout through ButterKnife. inject looks up the three BadgeView
 * fields by id and assigns them to the fragment. It then attaches a debouncing click listener to
 * eighteen views, and every listener forwards the click to the fragment's single onClick method.
 * reset nulls only the three badge fields; the click listeners stay on their views. MyFragment
 * calls ButterKnife.inject(this, mView) once after inflating its layout, so every id used here
 * must exist in that layout.
 */
package com.jalnovo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.BadgeView;

@SuppressWarnings("unchecked")
public class MyFragment$$ViewInjector<T extends MyFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the fragment's root view; finder resolves each id inside it, and the target fields
   * and listeners are set in the order shown.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it is cast or
    // given its listener.
    View view;
    // findRequiredView fails with an error that names the description string if the id is absent,
    // so a layout missing bg_3 breaks injection instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.bg_3, "field 'bg_3'");
    // castView casts to the field's declared type, BadgeView here, and reports the same
    // description if the view is of another type.
    target.bg_3 = finder.castView(view, R.id.bg_3, "field 'bg_3'");
    view = finder.findRequiredView(source, R.id.bg_1, "field 'bg_1'");
    target.bg_1 = finder.castView(view, R.id.bg_1, "field 'bg_1'");
    view = finder.findRequiredView(source, R.id.bg_2, "field 'bg_2'");
    target.bg_2 = finder.castView(view, R.id.bg_2, "field 'bg_2'");
    view = finder.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous click
    // has finished being handled, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed through unchanged so onClick can switch on its id; all
          // eighteen listeners share that one method.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_regist, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titleImb_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.headPhotoIv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_edit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.singBt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.AllorderRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.In_processingBt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.To_evaluateBt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.CompletedBt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.Account_managementRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.My_couponsRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.Address_managementRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.My_collectionRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.Medication_reminderRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.Use_helpRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.FeedbackRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the badge references so the fragment stops holding those views; the listeners are
   * not removed.
   */
  @Override public void reset(T target) {
    target.bg_3 = null;
    target.bg_1 = null;
    target.bg_2 = null;
  }
}
