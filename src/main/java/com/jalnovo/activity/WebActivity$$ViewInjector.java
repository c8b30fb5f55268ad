/*
 * ButterKnife view binder for WebActivity: inject looks up the layout_more and webview views and
 * assigns them to the activity's fields, and reset clears both.
 */
package com.jalnovo.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalnovo.R;

public class WebActivity$$ViewInjector<T extends com.jalnovo.activity.WebActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when an id is absent from the source, so both fields are set before
   * WebActivity uses them.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_more, "field 'layout'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
  }

  /**
   * Drops both view references so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.layout = null;
    target.mWebview = null;
  }
}
