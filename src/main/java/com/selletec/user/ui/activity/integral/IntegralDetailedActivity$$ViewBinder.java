/*
 * Binds the two views of IntegralDetailedActivity by id. bind looks up each view as required,
 * casts it and stores it in the target field. unbind nulls both fields so the activity no longer
 * holds the views.
 */
package com.selletec.user.ui.activity.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class IntegralDetailedActivity$$ViewBinder<T extends IntegralDetailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.detailed_list_view, "field 'detailedListView'");
    target.detailedListView = finder.castView(view, R.id.detailed_list_view, "field 'detailedListView'");
    view = finder.findRequiredView(source, R.id.detailed_ptr_frame_layout, "field 'detailedPtrFrameLayout'");
    target.detailedPtrFrameLayout = finder.castView(view, R.id.detailed_ptr_frame_layout, "field 'detailedPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.detailedListView = null;
    target.detailedPtrFrameLayout = null;
  }
}
