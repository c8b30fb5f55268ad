/*
 * Binds TreatmentLpanActivity's banner image, pull-to-refresh scroll view and grid fields to their
 * view ids. Clicks on the titleImb_left view are routed to target.onClick through a
 * DebouncingOnClickListener. reset nulls the three fields but leaves that click listener on the
 * view.
 */
package com.jalnovo.activity.index.treatmentlpan;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

public class TreatmentLpanActivity$$ViewInjector<T extends TreatmentLpanActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous click listener below can capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'titleIv'");
    target.titleIv = finder.castView(view, R.id.iv_image, "field 'titleIv'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mPullRefreshScrollView'");
    target.mPullRefreshScrollView = finder.castView(view, R.id.scrollview, "field 'mPullRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.index_hort_gridview, "field 'mRefreshGridView'");
    target.mRefreshGridView = finder.castView(view, R.id.index_hort_gridview, "field 'mRefreshGridView'");
    // The description names the onClick method, so a failed lookup reports which binding needed
    // the view.
    view = finder.findRequiredView(source, R.id.titleImb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.titleIv = null;
    target.mPullRefreshScrollView = null;
    target.mRefreshGridView = null;
  }
}
