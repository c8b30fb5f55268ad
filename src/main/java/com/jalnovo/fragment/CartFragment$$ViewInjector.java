/*
 * Connects CartFragment to its inflated layout. It finds eleven views by id in the source view,
 * casts each into the matching field of the target, and gives three of them (bt_login, editorBt,
 * titleBt_right) a click listener that calls the target's onClick. reset sets those same fields
 * back to null.
 */
package com.jalnovo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;

/**
 * Binds the views and click handlers of {@link CartFragment}.
 */
public class CartFragment$$ViewInjector<T extends com.jalnovo.fragment.CartFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails if the id is absent, and the description string names the field in that
   * error. Each view is cast and stored before any listener is attached, so the target's fields
   * are all set once this returns.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    // The listener goes on whatever `view` holds at this point, here bt_login. Moving a lookup
    // between the find and this call would attach the listener to the wrong view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
        // finished, so a fast double tap calls onClick once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_cart_default, "field 'rl_cart_default'");
    target.rl_cart_default = finder.castView(view, R.id.rl_cart_default, "field 'rl_cart_default'");
    view = finder.findRequiredView(source, R.id.com_listview_flash, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.com_listview_flash, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.cat_hejiTv, "field 'total_priceTv'");
    target.total_priceTv = finder.castView(view, R.id.cat_hejiTv, "field 'total_priceTv'");
    view = finder.findRequiredView(source, R.id.cart_score, "field 'total_scoreTv'");
    target.total_scoreTv = finder.castView(view, R.id.cart_score, "field 'total_scoreTv'");
    view = finder.findRequiredView(source, R.id.checkbox_all, "field 'allCb'");
    target.allCb = finder.castView(view, R.id.checkbox_all, "field 'allCb'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.bt_cart_editor, "field 'editorBt' and method 'onClick'");
    target.editorBt = finder.castView(view, R.id.bt_cart_editor, "field 'editorBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_heji, "field 'total_layout'");
    target.total_layout = finder.castView(view, R.id.layout_heji, "field 'total_layout'");
    view = finder.findRequiredView(source, R.id.include_bottom, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.include_bottom, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.titleBt_right, "field 'titleBt_right' and method 'onClick'");
    target.titleBt_right = finder.castView(view, R.id.titleBt_right, "field 'titleBt_right'");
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
   * Clears every field that inject set, in the same set of eleven. The click listeners stay on the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.bt_login = null;
    target.rl_cart_default = null;
    target.mPullRefreshListView = null;
    target.total_priceTv = null;
    target.total_scoreTv = null;
    target.allCb = null;
    target.tv_login = null;
    target.editorBt = null;
    target.total_layout = null;
    target.bottom_layout = null;
    target.titleBt_right = null;
  }
}
