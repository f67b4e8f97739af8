/*
 * Binds the five views that MyIntegralActivity declares with @Bind. bind finds each required view
 * by id in the source, casts it to the field's type and stores it on the target. unbind sets all
 * five fields back to null. The quoted field names appear in the message reported when a view is
 * missing or has the wrong type.
 */
package com.selletec.user.ui.activity.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class MyIntegralActivity$$ViewBinder<T extends MyIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myintegral_alltext, "field 'myintegralAlltext'");
    target.myintegralAlltext = finder.castView(view, R.id.myintegral_alltext, "field 'myintegralAlltext'");
    view = finder.findRequiredView(source, R.id.myintegral_list, "field 'myintegralList'");
    target.myintegralList = finder.castView(view, R.id.myintegral_list, "field 'myintegralList'");
    view = finder.findRequiredView(source, R.id.myintegral_coupontext, "field 'myintegralCoupontext'");
    target.myintegralCoupontext = finder.castView(view, R.id.myintegral_coupontext, "field 'myintegralCoupontext'");
    view = finder.findRequiredView(source, R.id.myintegral_spendtext, "field 'myintegralSpendtext'");
    target.myintegralSpendtext = finder.castView(view, R.id.myintegral_spendtext, "field 'myintegralSpendtext'");
    view = finder.findRequiredView(source, R.id.myintegral_btn, "field 'myintegralBtn'");
    target.myintegralBtn = finder.castView(view, R.id.myintegral_btn, "field 'myintegralBtn'");
  }

  /**
   * Clearing every bound field drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.myintegralAlltext = null;
    target.myintegralList = null;
    target.myintegralCoupontext = null;
    target.myintegralSpendtext = null;
    target.myintegralBtn = null;
  }
}
