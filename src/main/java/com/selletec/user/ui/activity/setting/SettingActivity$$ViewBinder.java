/*
 * Connects txt_version in the inflated layout to SettingActivity's field, requiring that view to
 * exist, and sets the field back to null on unbind.
 */
package com.selletec.user.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txt_version'");
    target.txt_version = finder.castView(view, R.id.txt_version, "field 'txt_version'");
  }

  @Override public void unbind(T target) {
    target.txt_version = null;
  }
}
