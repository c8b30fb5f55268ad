/*
 * Binds NearbyListActivity's views. It looks up the refresh list view and casts it into the
 * target's mRefreshListView field, then attaches debounced click listeners to the left title image
 * and the right title button, and both listeners forward to the target's onClick. Each lookup is
 * required, so a missing id makes binding fail with the given description.
 */
package com.jalnovo.activity.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.myrefresh.MRefreshListView;

public class NearbyListActivity$$ViewInjector<T extends NearbyListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.com_listview_flash, "field 'mRefreshListView'");
        target.mRefreshListView = (MRefreshListView) finder.castView(view, R.id.com_listview_flash, "field 'mRefreshListView'");
        view = finder.findRequiredView(source, R.id.titleImb_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titleBt_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field is cleared, and the click listeners stay on their views.
     */
    @Override public void reset(T target) {
        target.mRefreshListView = null;
    }
}
