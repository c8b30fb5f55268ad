/*
 * Binds the treatment detail screen's seven views from the layout into the activity's fields, and
 * wires the back button to the activity's onClick. inject looks up each view and casts it to its
 * field's type, so it must run after the layout has been set. reset drops those same references.
 */
package com.jalnovo.activity.index.treatmentlpan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

public class TreatmentLpanDetailsActivity$$ViewInjector<T extends com.jalnovo.activity.index.treatmentlpan.TreatmentLpanDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found by id in source and then cast to the field's type. The description string
   * names the field or method in the exception ButterKnife raises when the id is missing or the
   * type does not match.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_suggest, "field 'suggest'");
    target.suggest = (TextView) finder.castView(view, R.id.tv_suggest, "field 'suggest'");
    view = (View) finder.findRequiredView(source, R.id.tv_symptom, "field 'symptom'");
    target.symptom = (TextView) finder.castView(view, R.id.tv_symptom, "field 'symptom'");
    view = (View) finder.findRequiredView(source, R.id.index_hort_gridview, "field 'mMyGridView'");
    target.mMyGridView = (MyGridView) finder.castView(view, R.id.index_hort_gridview, "field 'mMyGridView'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.tv_summarize, "field 'summarize'");
    target.summarize = (TextView) finder.castView(view, R.id.tv_summarize, "field 'summarize'");
    view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (PullToRefreshScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = (View) finder.findRequiredView(source, R.id.tv_treatment, "field 'treatment'");
    target.treatment = (TextView) finder.castView(view, R.id.tv_treatment, "field 'treatment'");
    // The back button is looked up only to attach the listener and is not stored.
    // DebouncingOnClickListener drops repeat taps in quick succession before forwarding the tapped
    // view to target.onClick.
    view = (View) finder.findRequiredView(source, R.id.titleImb_left, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the seven fields set in inject. The click listener stays on the back button.
   */
  @Override public void reset(T target) {
    target.suggest = null;
    target.symptom = null;
    target.mMyGridView = null;
    target.title = null;
    target.summarize = null;
    target.scrollview = null;
    target.treatment = null;
  }
}
