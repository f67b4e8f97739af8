/*
 * Connects two views of ShareListActivity's layout to its fields: txt_is_not_open, and list_view
 * into mListView. findRequiredView requires each view to be present, castView casts it to the
 * field's type, and unbind resets both fields to null.
 */
package com.selletec.user.ui.activity.share;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class ShareListActivity$$ViewBinder<T extends ShareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_is_not_open, "field 'txt_is_not_open'");
    target.txt_is_not_open = finder.castView(view, R.id.txt_is_not_open, "field 'txt_is_not_open'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.txt_is_not_open = null;
    target.mListView = null;
  }
}
