/*
 * Connects the three fields that DiscountListActivity marks with @Bind to views in its layout.
 * bind finds each id in the source with a required lookup, casts the view to the field's type and
 * stores it. unbind sets the same three fields back to null.
 */
package com.selletec.user.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class DiscountListActivity$$ViewBinder<T extends com.selletec.user.ui.activity.order.DiscountListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.txt_not_has_useful_discount, "field 'txt_not_has_useful_discount'");
    target.txt_not_has_useful_discount = finder.castView(view, R.id.txt_not_has_useful_discount, "field 'txt_not_has_useful_discount'");
  }

  /**
   * Clears every reference that bind set, so no view from the layout is kept after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mListView = null;
    target.txt_not_has_useful_discount = null;
  }
}
