/*
 * Connects MyInfoActivity's six annotated fields to their views and clears them again. bind looks
 * up each view by id in the source, failing with the quoted field name when a required view is
 * missing, and casts it to the field's type. unbind sets every field back to null so the activity
 * holds no views after unbinding.
 */
package com.selletec.user.ui.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selletec.user.R;
import com.hy.matt.view.imageview.RoundedImageView;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.txt_nick_name, "field 'txtNickName'");
    target.txtNickName = finder.castView(view, R.id.txt_nick_name, "field 'txtNickName'");
    view = finder.findRequiredView(source, R.id.txt_phone_number, "field 'txtPhoneNumber'");
    target.txtPhoneNumber = finder.castView(view, R.id.txt_phone_number, "field 'txtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.txt_gender, "field 'txtGender'");
    target.txtGender = finder.castView(view, R.id.txt_gender, "field 'txtGender'");
    view = finder.findRequiredView(source, R.id.person_createtime, "field 'person_createTime'");
    target.person_createTime = finder.castView(view, R.id.person_createtime, "field 'person_createTime'");
    view = finder.findRequiredView(source, R.id.person_recommendcode, "field 'person_recommendCode'");
    target.person_recommendCode = finder.castView(view, R.id.person_recommendcode, "field 'person_recommendCode'");
  }

  /**
   * Must clear every field that bind sets; a field left out keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgHeader = null;
    target.txtNickName = null;
    target.txtPhoneNumber = null;
    target.txtGender = null;
    target.person_createTime = null;
    target.person_recommendCode = null;
  }
}
