/*
 * Wires the four login-screen views into a LoginActivty target's fields and clears them again.
 * bind looks up each view by resource id through the Finder and casts it to the field's type;
 * unbind nulls the same four fields so the target stops holding the views.
 */
package com.selletec.user.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.selletec.user.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivty$$ViewBinder<T extends com.selletec.user.ui.activity.login.LoginActivty> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView gets the field name as its description, so a missing view is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.btn_get_ver_code, "field 'btnGetVerCode'");
    target.btnGetVerCode = finder.castView(view, R.id.btn_get_ver_code, "field 'btnGetVerCode'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_ver_code, "field 'etVerCode'");
    target.etVerCode = finder.castView(view, R.id.et_ver_code, "field 'etVerCode'");
    view = finder.findRequiredView(source, R.id.et_ver_recommend, "field 'etVerRecommend'");
    target.etVerRecommend = finder.castView(view, R.id.et_ver_recommend, "field 'etVerRecommend'");
  }

  @Override public void unbind(T target) {
    target.btnGetVerCode = null;
    target.etPhoneNumber = null;
    target.etVerCode = null;
    target.etVerRecommend = null;
  }
}
