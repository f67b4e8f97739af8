/*
 * Looks up the complaint list, the type-selection layout and the text box by their ids and stores
 * them in the activity's fields; unbind sets all three back to null.
 */
package com.selletec.user.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view = finder.findRequiredView(source, R.id.et_complain, "field 'etComplain'");
    target.etComplain = finder.castView(view, R.id.et_complain, "field 'etComplain'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.llType = null;
    target.etComplain = null;
  }
}
