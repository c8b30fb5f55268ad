/*
 * Binds views from the confirm-order layout to ConfirmOrderActivity's package-visible fields and
 * clears them again. inject looks up each id in source through the Finder, casts the view to the
 * field's declared widget type, and stores it on target. reset sets the same twenty-five fields
 * back to null. ButterKnife.inject(this) in the activity's onCreate runs inject after
 * setContentView, and initView reads the fields only after that call. The string passed with each
 * lookup names the target field, so a failure message points at the field rather than only at the
 * numeric id.
 */
package com.jalnovo.activity.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnovo.R;
import com.jalnovo.view.MyScrollView;
import com.jalnovo.view.UISwitchButton;

/**
 * The type parameter lets one injector fill ConfirmOrderActivity or any subclass, since it only
 * touches fields declared on ConfirmOrderActivity.
 */
public class ConfirmOrderActivity$$ViewInjector<T extends com.jalnovo.activity.cart.ConfirmOrderActivity> implements ButterKnife.Injector<T> {

  /**
   * Runs strictly top to bottom: findRequiredView fails when an id is absent from source, and
   * castView fails when the found view is not of the requested class. One missing id, or a widget
   * swapped for another class in the layout, stops injection at that field, and later fields stay
   * unset.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view, then casts and
    // assigns it.
    View view;
    view = finder.findRequiredView(source, R.id.layout_confirm_bottom, "field 'ly_confirm_bottom'");
    target.ly_confirm_bottom = finder.<LinearLayout>castView(view, R.id.layout_confirm_bottom, "field 'ly_confirm_bottom'");
    view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
    target.layout_coupon = finder.<LinearLayout>castView(view, R.id.layout_coupon, "field 'layout_coupon'");
    view = finder.findRequiredView(source, R.id.tv_autoname, "field 'tv_autoname'");
    target.tv_autoname = finder.<TextView>castView(view, R.id.tv_autoname, "field 'tv_autoname'");
    view = finder.findRequiredView(source, R.id.layout_cart_info, "field 'ly_cart_info'");
    target.ly_cart_info = finder.<LinearLayout>castView(view, R.id.layout_cart_info, "field 'ly_cart_info'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.<TextView>castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_drugstore, "field 'tv_drugstore'");
    target.tv_drugstore = finder.<TextView>castView(view, R.id.tv_drugstore, "field 'tv_drugstore'");
    // MyScrollView and UISwitchButton are project view classes, so these casts only succeed if the
    // layout declares those classes or subclasses of them for these ids.
    view = finder.findRequiredView(source, R.id.confirm_scrollview, "field 'confirm_scrollview'");
    target.confirm_scrollview = finder.<MyScrollView>castView(view, R.id.confirm_scrollview, "field 'confirm_scrollview'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
    target.tv_coupon = finder.<TextView>castView(view, R.id.tv_coupon, "field 'tv_coupon'");
    // Id and field are spelled differently here (rb_autoaddress to rb_autoaddresss), as with
    // layout_confirm_bottom to ly_confirm_bottom, lingearlayout_item_order to layout_ordre and
    // rb_ddress to rb_ddresss. Renaming either side means keeping the activity's @InjectView and
    // this mapping in step.
    view = finder.findRequiredView(source, R.id.rb_autoaddress, "field 'rb_autoaddresss'");
    target.rb_autoaddresss = finder.<CheckBox>castView(view, R.id.rb_autoaddress, "field 'rb_autoaddresss'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.<EditText>castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.tv_autoaddress, "field 'tv_autoaddress'");
    target.tv_autoaddress = finder.<TextView>castView(view, R.id.tv_autoaddress, "field 'tv_autoaddress'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.<EditText>castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.lingearlayout_item_order, "field 'layout_ordre'");
    target.layout_ordre = finder.<LinearLayout>castView(view, R.id.lingearlayout_item_order, "field 'layout_ordre'");
    view = finder.findRequiredView(source, R.id.tv_couponTv, "field 'tv_couponTv'");
    target.tv_couponTv = finder.<TextView>castView(view, R.id.tv_couponTv, "field 'tv_couponTv'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = finder.<EditText>castView(view, R.id.et_comment, "field 'et_comment'");
    view = finder.findRequiredView(source, R.id.bt_switch_coupon, "field 'bt_switch_coupon'");
    target.bt_switch_coupon = finder.<UISwitchButton>castView(view, R.id.bt_switch_coupon, "field 'bt_switch_coupon'");
    view = finder.findRequiredView(source, R.id.rb_distribution, "field 'rb_distribution'");
    target.rb_distribution = finder.<CheckBox>castView(view, R.id.rb_distribution, "field 'rb_distribution'");
    view = finder.findRequiredView(source, R.id.tv_drugstore_vb, "field 'tv_drugstore_vb'");
    target.tv_drugstore_vb = finder.<TextView>castView(view, R.id.tv_drugstore_vb, "field 'tv_drugstore_vb'");
    view = finder.findRequiredView(source, R.id.rb_drugstore, "field 'rb_drugstore'");
    target.rb_drugstore = finder.<CheckBox>castView(view, R.id.rb_drugstore, "field 'rb_drugstore'");
    view = finder.findRequiredView(source, R.id.tv_hejiTv, "field 'tv_hejiTv'");
    target.tv_hejiTv = finder.<TextView>castView(view, R.id.tv_hejiTv, "field 'tv_hejiTv'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.<EditText>castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.bt_switch_score, "field 'bt_switch_score'");
    target.bt_switch_score = finder.<UISwitchButton>castView(view, R.id.bt_switch_score, "field 'bt_switch_score'");
    view = finder.findRequiredView(source, R.id.rb_ddress, "field 'rb_ddresss'");
    target.rb_ddresss = finder.<CheckBox>castView(view, R.id.rb_ddress, "field 'rb_ddresss'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.<TextView>castView(view, R.id.tv_address, "field 'tv_address'");
  }

  /**
   * Nulls each field injected above so the target stops holding its views; any field read after
   * reset is null. The views themselves and any listeners already set on them are left untouched.
   */
  @Override
  public void reset(T target) {
    target.ly_confirm_bottom = null;
    target.layout_coupon = null;
    target.tv_autoname = null;
    target.ly_cart_info = null;
    target.tv_name = null;
    target.tv_score = null;
    target.tv_drugstore = null;
    target.confirm_scrollview = null;
    target.tv_coupon = null;
    target.rb_autoaddresss = null;
    target.et_address = null;
    target.tv_autoaddress = null;
    target.et_phone = null;
    target.layout_ordre = null;
    target.tv_couponTv = null;
    target.et_comment = null;
    target.bt_switch_coupon = null;
    target.rb_distribution = null;
    target.tv_drugstore_vb = null;
    target.rb_drugstore = null;
    target.tv_hejiTv = null;
    target.et_name = null;
    target.bt_switch_score = null;
    target.rb_ddresss = null;
    target.tv_address = null;
  }
}
