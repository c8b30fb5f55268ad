/*
 * Binds the view fields of an OrderDetails activity to the views found by id in a given source,
 * and clears those fields again. ButterKnife.inject(this) in OrderDetails reaches this class's
 * inject, which fills all sixteen @InjectView fields. Each field is filled in two steps: first the
 * view is looked up by id, then it is cast to the field's declared type. reset is the counterpart
 * and nulls the same sixteen fields.
 */
package com.jalnovo.activity.my.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnovo.R;

/**
 * The bound T extends OrderDetails, so any subclass can reuse this binder; the fields it writes
 * are package-private, which is why this class must stay in the same package.
 */
public class OrderDetails$$ViewInjector<T extends OrderDetails> implements ButterKnife.Injector<T> {
  /**
   * For an activity the source is the activity itself, so inject must run after setContentView;
   * findRequiredView fails with the quoted field description when an id is absent, which stops
   * injection at that field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup replaces it before castView reads it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.order_details_order, "field 'layout_ordre'");
    // castView narrows the found View to the field's type (LinearLayout here), so a layout element
    // of the wrong kind fails at this point rather than later.
    target.layout_ordre = finder.castView(view, R.id.order_details_order, "field 'layout_ordre'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.tv_phone, "field 'phoneTv'");
    view = (View) finder.findRequiredView(source, R.id.order_codeTv, "field 'order_codeTv'");
    target.order_codeTv = finder.castView(view, R.id.order_codeTv, "field 'order_codeTv'");
    view = (View) finder.findRequiredView(source, R.id.bt_comment, "field 'commentBt'");
    target.commentBt = finder.castView(view, R.id.bt_comment, "field 'commentBt'");
    view = (View) finder.findRequiredView(source, R.id.tv_pharmacy_address, "field 'pharmacy_addressTv'");
    target.pharmacy_addressTv = finder.castView(view, R.id.tv_pharmacy_address, "field 'pharmacy_addressTv'");
    view = (View) finder.findRequiredView(source, R.id.order_status, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.order_status, "field 'statusTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_pharmacy_phone, "field 'pharmacy_phoneTv'");
    target.pharmacy_phoneTv = finder.castView(view, R.id.tv_pharmacy_phone, "field 'pharmacy_phoneTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_pharmacy_name, "field 'pharmacy_nameTv'");
    target.pharmacy_nameTv = finder.castView(view, R.id.tv_pharmacy_name, "field 'pharmacy_nameTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_ssc, "field 'sscTv'");
    target.sscTv = finder.castView(view, R.id.tv_ssc, "field 'sscTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.tv_address, "field 'addressTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
    view = (View) finder.findRequiredView(source, R.id.bt_delete, "field 'deleteBt'");
    target.deleteBt = finder.castView(view, R.id.bt_delete, "field 'deleteBt'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.tv_time, "field 'timeTv'");
    view = (View) finder.findRequiredView(source, R.id.order_allpriceTv, "field 'order_allpriceTv'");
    target.order_allpriceTv = finder.castView(view, R.id.order_allpriceTv, "field 'order_allpriceTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_auth, "field 'authTv'");
    target.authTv = finder.castView(view, R.id.tv_auth, "field 'authTv'");
    view = (View) finder.findRequiredView(source, R.id.order_numTv, "field 'order_numTv'");
    target.order_numTv = finder.castView(view, R.id.order_numTv, "field 'order_numTv'");
  }

  /**
   * Nulls exactly the fields inject set, in the same order, so the target drops its view
   * references; any use of these fields after reset sees null.
   */
  @Override public void reset(T target) {
    target.layout_ordre = null;
    target.phoneTv = null;
    target.order_codeTv = null;
    target.commentBt = null;
    target.pharmacy_addressTv = null;
    target.statusTv = null;
    target.pharmacy_phoneTv = null;
    target.pharmacy_nameTv = null;
    target.sscTv = null;
    target.addressTv = null;
    target.nameTv = null;
    target.deleteBt = null;
    target.timeTv = null;
    target.order_allpriceTv = null;
    target.authTv = null;
    target.order_numTv = null;
  }
}
