/*
 * Binds the views of a FamilyStandingActivity to its fields by resource id, attaches the back
 * button's click handler, and clears those fields again on reset. inject has to run after the
 * layout is set, because findRequiredView looks each view up in the given source. reset nulls each
 * field that inject filled.
 */
package com.jalnovo.activity.index.familystanding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

/**
 * The type parameter lets one injector serve FamilyStandingActivity and any subclass of it.
 */
public class FamilyStandingActivity$$ViewInjector<T extends FamilyStandingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout lacking any of these ids stops injection at that step.
    view = finder.findRequiredView(source, R.id.linear_family2, "field 'linear_family2'");
    target.linear_family2 = (LinearLayout) finder.castView(view, R.id.linear_family2, "field 'linear_family2'");
    view = finder.findRequiredView(source, R.id.linear_family, "field 'linear_family'");
    target.linear_family = (LinearLayout) finder.castView(view, R.id.linear_family, "field 'linear_family'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.checkBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mPullRefreshScrollView'");
    target.mPullRefreshScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.scrollView, "field 'mPullRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.index_hort_gridview, "field 'mMyGridView'");
    target.mMyGridView = (MyGridView) finder.castView(view, R.id.index_hort_gridview, "field 'mMyGridView'");
    view = finder.findRequiredView(source, R.id.id_table2, "field 'table2'");
    target.table2 = (TableLayout) finder.castView(view, R.id.id_table2, "field 'table2'");
    view = finder.findRequiredView(source, R.id.id_imageView, "field 'headerIv'");
    target.headerIv = (ImageView) finder.castView(view, R.id.id_imageView, "field 'headerIv'");
    view = finder.findRequiredView(source, R.id.id_table, "field 'table'");
    target.table = (TableLayout) finder.castView(view, R.id.id_table, "field 'table'");
    view = finder.findRequiredView(source, R.id.checkBox2, "field 'checkBox2'");
    target.checkBox2 = (CheckBox) finder.castView(view, R.id.checkBox2, "field 'checkBox2'");
    // The button is looked up only to attach a listener and no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.titleImb_left, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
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
   * Nulling the fields drops the activity's references to its views; the click listener stays on
   * the button view itself.
   */
  @Override public void reset(T target) {
    target.linear_family2 = null;
    target.linear_family = null;
    target.checkBox = null;
    target.mPullRefreshScrollView = null;
    target.mMyGridView = null;
    target.table2 = null;
    target.headerIv = null;
    target.table = null;
    target.checkBox2 = null;
  }
}
