/*
 * Looks up each view the rating screen needs by its resource id in a source and stores it in the
 * matching field of an OrderEvaluation, then clears those fields again on reset. inject and reset
 * work as a pair over the same twelve fields: ten RadioButtons, one TextView and one LinearLayout.
 * After reset the target holds no view references. The finder decides how the source is searched.
 * Each quoted field name is the label used when a view is absent or has the wrong type.
 */
package com.jalnovo.activity.my.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnovo.R;

/**
 * Bound to OrderEvaluation or a subclass, so every field it writes must stay reachable from this
 * package.
 */
public class OrderEvaluation$$ViewInjector<T extends OrderEvaluation> implements ButterKnife.Injector<T> {

    /**
     * Each field takes two steps: findRequiredView fails when the id is absent from the source,
     * then castView checks the view against the field's declared type. For example, R.id.textView7
     * must be a TextView to land in socreTv, and R.id.order_details_order must be a LinearLayout
     * for layout_ordre. The fields do not depend on each other, so the order of the lookups
     * carries no meaning.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rating11, "field 'RatingBar11'");
        target.RatingBar11 = (RadioButton) finder.castView(view, R.id.rating11, "field 'RatingBar11'");
        view = (View) finder.findRequiredView(source, R.id.rating33, "field 'RatingBar33'");
        target.RatingBar33 = (RadioButton) finder.castView(view, R.id.rating33, "field 'RatingBar33'");
        view = (View) finder.findRequiredView(source, R.id.rating5, "field 'RatingBar5'");
        target.RatingBar5 = (RadioButton) finder.castView(view, R.id.rating5, "field 'RatingBar5'");
        view = (View) finder.findRequiredView(source, R.id.rating55, "field 'RatingBar55'");
        target.RatingBar55 = (RadioButton) finder.castView(view, R.id.rating55, "field 'RatingBar55'");
        view = (View) finder.findRequiredView(source, R.id.rating1, "field 'RatingBar1'");
        target.RatingBar1 = (RadioButton) finder.castView(view, R.id.rating1, "field 'RatingBar1'");
        view = (View) finder.findRequiredView(source, R.id.rating4, "field 'RatingBar4'");
        target.RatingBar4 = (RadioButton) finder.castView(view, R.id.rating4, "field 'RatingBar4'");
        view = (View) finder.findRequiredView(source, R.id.rating2, "field 'RatingBar2'");
        target.RatingBar2 = (RadioButton) finder.castView(view, R.id.rating2, "field 'RatingBar2'");
        view = (View) finder.findRequiredView(source, R.id.textView7, "field 'socreTv'");
        target.socreTv = (TextView) finder.castView(view, R.id.textView7, "field 'socreTv'");
        view = (View) finder.findRequiredView(source, R.id.rating22, "field 'RatingBar22'");
        target.RatingBar22 = (RadioButton) finder.castView(view, R.id.rating22, "field 'RatingBar22'");
        view = (View) finder.findRequiredView(source, R.id.order_details_order, "field 'layout_ordre'");
        target.layout_ordre = (LinearLayout) finder.castView(view, R.id.order_details_order, "field 'layout_ordre'");
        view = (View) finder.findRequiredView(source, R.id.rating44, "field 'RatingBar44'");
        target.RatingBar44 = (RadioButton) finder.castView(view, R.id.rating44, "field 'RatingBar44'");
        view = (View) finder.findRequiredView(source, R.id.rating3, "field 'RatingBar3'");
        target.RatingBar3 = (RadioButton) finder.castView(view, R.id.rating3, "field 'RatingBar3'");
    }

    /**
     * Nulls exactly the twelve fields that inject sets. A field added to or removed from the
     * screen has to change in both methods together, or reset leaves a stale view behind or
     * touches a field that no longer exists.
     */
    @Override public void reset(T target) {
        target.RatingBar11 = null;
        target.RatingBar33 = null;
        target.RatingBar5 = null;
        target.RatingBar55 = null;
        target.RatingBar1 = null;
        target.RatingBar4 = null;
        target.RatingBar2 = null;
        target.socreTv = null;
        target.RatingBar22 = null;
        target.layout_ordre = null;
        target.RatingBar44 = null;
        target.RatingBar3 = null;
    }
}
