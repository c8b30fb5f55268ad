/*
 * Binds IndexFragment's views for ButterKnife. inject looks up 18 layout ids in the given source,
 * casts each view into the matching fragment field, and gives 11 of them a debounced click
 * listener that forwards to the fragment's single OnClick(View) method. reset sets all 18 fields
 * back to null, so the fragment keeps no view references through them. The ids, field types and
 * clickable set match the @InjectView and @OnClick annotations on IndexFragment, so any change
 * there needs the same change here.
 */
package com.jalnovo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovo.R;
import com.jalnovo.view.MyGridView;

/**
 * Generic over T so the same binder also serves subclasses of IndexFragment; the fields it writes
 * are package-private, which is why it lives in the same package.
 */
public class IndexFragment$$ViewInjector<T extends com.jalnovo.fragment.IndexFragment> implements ButterKnife.Injector<T> {

  /**
   * Every lookup goes through finder with the same source, so it works whether source is the
   * fragment's root view or another view holder the finder understands. The single local view is
   * reused for each id in turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the inflated
    // layout. The description string names the field and the method, so the failure message says
    // which binding broke.
    view = finder.findRequiredView(source, R.id.bt_treatment_lpan, "field 'treatment_lpanBt' and method 'OnClick'");
    // castView performs the cast to the field's declared type and reports the named field if the
    // view in the layout has a different type.
    target.treatment_lpanBt = (Button) finder.castView(view, R.id.bt_treatment_lpan, "field 'treatment_lpanBt'");
    // All eleven listeners call the same target.OnClick, which tells the buttons apart by
    // v.getId(). The debouncing base class drops a second click that arrives right after the
    // first, so a double tap opens one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_integral_consumption, "field 'integral_consumptionBt' and method 'OnClick'");
    target.integral_consumptionBt = (Button) finder.castView(view, R.id.bt_integral_consumption, "field 'integral_consumptionBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_recommend, "field 'recommendBt' and method 'OnClick'");
    target.recommendBt = (Button) finder.castView(view, R.id.bt_recommend, "field 'recommendBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_medication_reminders, "field 'medication_remindersBt' and method 'OnClick'");
    target.medication_remindersBt = (Button) finder.castView(view, R.id.bt_medication_reminders, "field 'medication_remindersBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // Views bound only as fields, such as this banner container, get no listener because the
    // fragment has no click handler for them.
    view = finder.findRequiredView(source, R.id.container, "field 'lunboContainer'");
    target.lunboContainer = (LinearLayout) finder.castView(view, R.id.container, "field 'lunboContainer'");
    view = finder.findRequiredView(source, R.id.index_hort_gridview, "field 'mMyGridView'");
    target.mMyGridView = (MyGridView) finder.castView(view, R.id.index_hort_gridview, "field 'mMyGridView'");
    view = finder.findRequiredView(source, R.id.bt_class, "field 'classBt' and method 'OnClick'");
    target.classBt = (Button) finder.castView(view, R.id.bt_class, "field 'classBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.classTv, "field 'classTv'");
    target.classTv = (TextView) finder.castView(view, R.id.classTv, "field 'classTv'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'sendBt' and method 'OnClick'");
    target.sendBt = (Button) finder.castView(view, R.id.bt_send, "field 'sendBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (LinearLayout) finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.bt_discount, "field 'discountBt' and method 'OnClick'");
    target.discountBt = (Button) finder.castView(view, R.id.bt_discount, "field 'discountBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_index, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout_index, "field 'layout'");
    view = finder.findRequiredView(source, R.id.recommentTv, "field 'recommentTv'");
    target.recommentTv = (TextView) finder.castView(view, R.id.recommentTv, "field 'recommentTv'");
    // searchEt is bound as a LinearLayout despite its name, and the whole layout acts as the
    // search button.
    view = finder.findRequiredView(source, R.id.searchEt, "field 'searchEt' and method 'OnClick'");
    target.searchEt = (LinearLayout) finder.castView(view, R.id.searchEt, "field 'searchEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_sign, "field 'singBt' and method 'OnClick'");
    target.singBt = (Button) finder.castView(view, R.id.bt_sign, "field 'singBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = (LinearLayout) finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.bt_scan, "field 'scanBt' and method 'OnClick'");
    target.scanBt = (Button) finder.castView(view, R.id.bt_scan, "field 'scanBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_chat, "field 'chatBt' and method 'OnClick'");
    target.chatBt = (Button) finder.castView(view, R.id.bt_chat, "field 'chatBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, in no particular order, so the fragment stops pointing at
   * views from a destroyed layout. Listeners already installed on those views are left in place.
   */
  @Override public void reset(T target) {
    target.treatment_lpanBt = null;
    target.integral_consumptionBt = null;
    target.recommendBt = null;
    target.medication_remindersBt = null;
    target.lunboContainer = null;
    target.mMyGridView = null;
    target.classBt = null;
    target.classTv = null;
    target.sendBt = null;
    target.right = null;
    target.discountBt = null;
    target.layout = null;
    target.recommentTv = null;
    target.searchEt = null;
    target.singBt = null;
    target.left = null;
    target.scanBt = null;
    target.chatBt = null;
  }
}
