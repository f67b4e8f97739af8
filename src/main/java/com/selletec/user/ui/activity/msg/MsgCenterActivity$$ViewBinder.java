/*
 * Looks up the list view by its id in the given source and stores it in the activity's mListView;
 * unbind sets that field back to null.
 */
package com.selletec.user.ui.activity.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class MsgCenterActivity$$ViewBinder<T extends MsgCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
