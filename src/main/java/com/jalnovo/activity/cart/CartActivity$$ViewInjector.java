/*
 * Binds the cart screen's views from the layout into CartActivity's fields by resource id, and
 * sends clicks on four of those views to CartActivity.onClick. inject looks up each view in the
 * source and casts it to the field's type; the quoted description names the field or method in the
 * error raised when a required view is missing or has the wrong type. reset sets the bound fields
 * back to null.
 */
package com.jalnovo.activity.cart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.myrefresh.MRefreshListView;

public class CartActivity$$ViewInjector<T extends CartActivity> implements ButterKnife.Injector<T> {
	/**
	 * Each step pairs findRequiredView with castView for the same id, so a layout missing any of
	 * these ids fails here rather than later with a null field.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_cart_default, "field 'rl_cart_default'");
		target.rl_cart_default = (RelativeLayout) finder.castView(view, R.id.rl_cart_default, "field 'rl_cart_default'");
		view = finder.findRequiredView(source, R.id.checkbox_all, "field 'allCb'");
		target.allCb = (CheckBox) finder.castView(view, R.id.checkbox_all, "field 'allCb'");
		view = finder.findRequiredView(source, R.id.bt_cart_editor, "field 'editorBt' and method 'onClick'");
		target.editorBt = (Button) finder.castView(view, R.id.bt_cart_editor, "field 'editorBt'");
		// The debouncing listener drops clicks that follow one another too quickly, so a double
		// tap does not run onClick twice for the order, edit or login buttons.
		view.setOnClickListener(
		new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.titleBt_right, "field 'titleBt_right' and method 'onClick'");
		target.titleBt_right = (TextView) finder.castView(view, R.id.titleBt_right, "field 'titleBt_right'");
		view.setOnClickListener(
		new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.cat_hejiTv, "field 'total_priceTv'");
		target.total_priceTv = (TextView) finder.castView(view, R.id.cat_hejiTv, "field 'total_priceTv'");
		view = finder.findRequiredView(source, R.id.cart_score, "field 'total_scoreTv'");
		target.total_scoreTv = (TextView) finder.castView(view, R.id.cart_score, "field 'total_scoreTv'");
		view = finder.findRequiredView(source, R.id.layout_heji, "field 'total_layout'");
		target.total_layout = (LinearLayout) finder.castView(view, R.id.layout_heji, "field 'total_layout'");
		view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
		target.tv_login = (TextView) finder.castView(view, R.id.tv_login, "field 'tv_login'");
		view = finder.findRequiredView(source, R.id.com_listview_flash, "field 'mPullRefreshListView'");
		target.mPullRefreshListView = (MRefreshListView) finder.castView(view, R.id.com_listview_flash, "field 'mPullRefreshListView'");
		view = finder.findRequiredView(source, R.id.include_bottom, "field 'bottom_layout'");
		target.bottom_layout = (LinearLayout) finder.castView(view, R.id.include_bottom, "field 'bottom_layout'");
		view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
		target.bt_login = (Button) finder.castView(view, R.id.bt_login, "field 'bt_login'");
		view.setOnClickListener(
		new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		// The header's left image button only gets a click listener and is never stored in a
		// field, so reset has nothing to clear for it.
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
	 * Clears all eleven fields set in inject, so the target keeps no references to the old view
	 * tree after unbinding.
	 */
	@Override public void reset(T target) {
		target.rl_cart_default = null;
		target.allCb = null;
		target.editorBt = null;
		target.titleBt_right = null;
		target.total_priceTv = null;
		target.total_scoreTv = null;
		target.total_layout = null;
		target.tv_login = null;
		target.mPullRefreshListView = null;
		target.bottom_layout = null;
		target.bt_login = null;
	}
}
