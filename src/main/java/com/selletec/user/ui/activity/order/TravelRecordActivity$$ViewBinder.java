/*
 * Connects the five fields that TravelRecordActivity marks with @Bind to views in its layout. The
 * pager and the two tab labels are cast to their field types, while the two indicator lines are
 * plain View fields and are stored without a cast. unbind sets every field back to null.
 */
package com.selletec.user.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class TravelRecordActivity$$ViewBinder<T extends com.selletec.user.ui.activity.order.TravelRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.txt_travel_done, "field 'txtTravelDone'");
    target.txtTravelDone = finder.castView(view, R.id.txt_travel_done, "field 'txtTravelDone'");
    view = finder.findRequiredView(source, R.id.txt_travel_unfinished, "field 'txtTravelUnfinished'");
    target.txtTravelUnfinished = finder.castView(view, R.id.txt_travel_unfinished, "field 'txtTravelUnfinished'");
    view = finder.findRequiredView(source, R.id.line_travel_deno, "field 'line_travel_deno'");
    // The indicator line field is typed as View, so the found view is assigned without a cast.
    target.line_travel_deno = view;
    view = finder.findRequiredView(source, R.id.line_travel_unfinished, "field 'line_travel_unfinished'");
    target.line_travel_unfinished = view;
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.txtTravelDone = null;
    target.txtTravelUnfinished = null;
    target.line_travel_deno = null;
    target.line_travel_unfinished = null;
  }
}
