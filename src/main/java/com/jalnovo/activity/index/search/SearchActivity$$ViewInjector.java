/*
 * Connects six views of the search screen to the activity's onClick. inject looks up each view by
 * resource id in the source and gives it a ButterKnife DebouncingOnClickListener that passes the
 * clicked view on to the target. reset does nothing, because inject stores no view in a field of
 * the target.
 */
package com.jalnovo.activity.index.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  /**
   * The activity calls this right after setContentView, so all six ids must be in activity_search.
   * findRequiredView fails on a missing id, and the description string names the method the view
   * was wanted for.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_cancleBt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
        View p0
        ) {
          // Each listener passes the view itself, so onClick tells the six views apart only by
          // v.getId(). The debouncing base class ignores further clicks until it re-enables itself
          // on the main thread.
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.searchTv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
        View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.Shoplist_title_textbtn1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
        View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.Shoplist_title_textbtn2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
        View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.Shoplist_title_textbtn3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
        View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.Shoplist_title_textbtn4, "method 'onClick'");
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
   * Empty because inject keeps no references on the target, so there is nothing to clear here.
   */
  @Override public void reset(T target) {
  }
}
