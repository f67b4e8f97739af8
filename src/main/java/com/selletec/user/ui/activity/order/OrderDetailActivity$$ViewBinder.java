/*
 * Connects the layout's views to the fields of the order detail activity and later releases them.
 * bind looks up each view by its resource id in the source, casts it to the type of the matching
 * field and stores it on the target. unbind sets the same 40 fields back to null. The two methods
 * must stay in step with the @Bind fields of the activity: a field added there needs a lookup pair
 * here and a null-out below, or it stays null after binding or keeps its view after unbinding.
 * Every lookup is required, so bind must run only once the target's layout has been set.
 */
package com.selletec.user.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.selletec.user.R;

public class OrderDetailActivity$$ViewBinder<T extends com.selletec.user.ui.activity.order.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines handles one field. The view found for the id is kept in the shared local
   * variable view and then passed to castView, which returns it typed for the field. Because every
   * lookup uses findRequiredView, a single missing id stops binding with an error that quotes the
   * field description. Fields assigned before that point keep their views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only text for the error message. It names the field, not the id, so a
    // failure report points at the field in the activity.
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.img_header = finder.castView(view, R.id.img_header, "field 'img_header'");
    view = finder.findRequiredView(source, R.id.txt_nick_name, "field 'txt_nick_name'");
    target.txt_nick_name = finder.castView(view, R.id.txt_nick_name, "field 'txt_nick_name'");
    view = finder.findRequiredView(source, R.id.txt_car_number, "field 'txt_car_number'");
    target.txt_car_number = finder.castView(view, R.id.txt_car_number, "field 'txt_car_number'");
    view = finder.findRequiredView(source, R.id.driver_num, "field 'driver_num'");
    target.driver_num = finder.castView(view, R.id.driver_num, "field 'driver_num'");
    // Custom view types, such as this rating bar or the rounded header image, are cast the same
    // way. If the layout declares a class for this id that the field cannot hold, castView fails
    // instead of assigning it.
    view = finder.findRequiredView(source, R.id.ratingbar_star, "field 'ratingbar_star'");
    target.ratingbar_star = finder.castView(view, R.id.ratingbar_star, "field 'ratingbar_star'");
    view = finder.findRequiredView(source, R.id.txt_assess_score, "field 'txt_assess_score'");
    target.txt_assess_score = finder.castView(view, R.id.txt_assess_score, "field 'txt_assess_score'");
    view = finder.findRequiredView(source, R.id.txt_order_num, "field 'txt_order_num'");
    target.txt_order_num = finder.castView(view, R.id.txt_order_num, "field 'txt_order_num'");
    view = finder.findRequiredView(source, R.id.driver_num_1, "field 'driver_num_1'");
    target.driver_num_1 = finder.castView(view, R.id.driver_num_1, "field 'driver_num_1'");
    view = finder.findRequiredView(source, R.id.txt_car_number_1, "field 'txt_car_number_1'");
    target.txt_car_number_1 = finder.castView(view, R.id.txt_car_number_1, "field 'txt_car_number_1'");
    view = finder.findRequiredView(source, R.id.txt_nick_name_1, "field 'txt_nick_name_1'");
    target.txt_nick_name_1 = finder.castView(view, R.id.txt_nick_name_1, "field 'txt_nick_name_1'");
    view = finder.findRequiredView(source, R.id.txt_order_state, "field 'txt_order_state'");
    target.txt_order_state = finder.castView(view, R.id.txt_order_state, "field 'txt_order_state'");
    view = finder.findRequiredView(source, R.id.txt_billid, "field 'txt_billid'");
    target.txt_billid = finder.castView(view, R.id.txt_billid, "field 'txt_billid'");
    view = finder.findRequiredView(source, R.id.order_address, "field 'order_address'");
    target.order_address = finder.castView(view, R.id.order_address, "field 'order_address'");
    view = finder.findRequiredView(source, R.id.txt_address_go, "field 'txt_address_go'");
    target.txt_address_go = finder.castView(view, R.id.txt_address_go, "field 'txt_address_go'");
    view = finder.findRequiredView(source, R.id.txt_address_go_detail, "field 'txt_address_go_detail'");
    target.txt_address_go_detail = finder.castView(view, R.id.txt_address_go_detail, "field 'txt_address_go_detail'");
    view = finder.findRequiredView(source, R.id.ll_end, "field 'll_end'");
    target.ll_end = finder.castView(view, R.id.ll_end, "field 'll_end'");
    view = finder.findRequiredView(source, R.id.txt_address_target, "field 'txt_address_target'");
    target.txt_address_target = finder.castView(view, R.id.txt_address_target, "field 'txt_address_target'");
    view = finder.findRequiredView(source, R.id.txt_address_target_detail, "field 'txt_address_target_detail'");
    target.txt_address_target_detail = finder.castView(view, R.id.txt_address_target_detail, "field 'txt_address_target_detail'");
    view = finder.findRequiredView(source, R.id.ll_order_finish, "field 'll_order_finish'");
    target.ll_order_finish = finder.castView(view, R.id.ll_order_finish, "field 'll_order_finish'");
    // Here the id and the field name differ: the view with id tag_flowlayout goes into
    // mFlowLayout, and the message names mFlowLayout. Renaming either side means updating the id
    // or the description text on both lines of this pair.
    view = finder.findRequiredView(source, R.id.tag_flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.tag_flowlayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.ratingbar_star_big, "field 'ratingbar_star_big'");
    target.ratingbar_star_big = finder.castView(view, R.id.ratingbar_star_big, "field 'ratingbar_star_big'");
    view = finder.findRequiredView(source, R.id.ratingbar_professional, "field 'ratingbar_professional'");
    target.ratingbar_professional = finder.castView(view, R.id.ratingbar_professional, "field 'ratingbar_professional'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.order_cannel, "field 'order_cannel'");
    target.order_cannel = finder.castView(view, R.id.order_cannel, "field 'order_cannel'");
    view = finder.findRequiredView(source, R.id.order_state_ll, "field 'order_state_ll'");
    target.order_state_ll = finder.castView(view, R.id.order_state_ll, "field 'order_state_ll'");
    view = finder.findRequiredView(source, R.id.order_plan_one, "field 'order_plan_one'");
    target.order_plan_one = finder.castView(view, R.id.order_plan_one, "field 'order_plan_one'");
    view = finder.findRequiredView(source, R.id.order_plan_two, "field 'order_plan_two'");
    target.order_plan_two = finder.castView(view, R.id.order_plan_two, "field 'order_plan_two'");
    view = finder.findRequiredView(source, R.id.order_plan_three, "field 'order_plan_three'");
    target.order_plan_three = finder.castView(view, R.id.order_plan_three, "field 'order_plan_three'");
    // The layout id layout_order_price_ll is stored in the field order_price_ll. The same id must
    // appear in both calls of the pair, since findRequiredView and castView each receive it.
    view = finder.findRequiredView(source, R.id.layout_order_price_ll, "field 'order_price_ll'");
    target.order_price_ll = finder.castView(view, R.id.layout_order_price_ll, "field 'order_price_ll'");
    view = finder.findRequiredView(source, R.id.order_price_distence, "field 'order_price_distence'");
    target.order_price_distence = finder.castView(view, R.id.order_price_distence, "field 'order_price_distence'");
    view = finder.findRequiredView(source, R.id.order_price_time, "field 'order_price_time'");
    target.order_price_time = finder.castView(view, R.id.order_price_time, "field 'order_price_time'");
    view = finder.findRequiredView(source, R.id.order_price_cost, "field 'order_price_cost'");
    target.order_price_cost = finder.castView(view, R.id.order_price_cost, "field 'order_price_cost'");
    view = finder.findRequiredView(source, R.id.order_price_tips_ll, "field 'order_price_tips_ll'");
    target.order_price_tips_ll = finder.castView(view, R.id.order_price_tips_ll, "field 'order_price_tips_ll'");
    view = finder.findRequiredView(source, R.id.order_price_tips, "field 'order_price_tips'");
    target.order_price_tips = finder.castView(view, R.id.order_price_tips, "field 'order_price_tips'");
    view = finder.findRequiredView(source, R.id.order_price_servicetips_ll, "field 'order_price_servicetips_ll'");
    target.order_price_servicetips_ll = finder.castView(view, R.id.order_price_servicetips_ll, "field 'order_price_servicetips_ll'");
    view = finder.findRequiredView(source, R.id.order_price_servicetips, "field 'order_price_servicetips'");
    target.order_price_servicetips = finder.castView(view, R.id.order_price_servicetips, "field 'order_price_servicetips'");
    view = finder.findRequiredView(source, R.id.order_price_coupon, "field 'order_price_coupon'");
    target.order_price_coupon = finder.castView(view, R.id.order_price_coupon, "field 'order_price_coupon'");
    view = finder.findRequiredView(source, R.id.order_price_dcoupon, "field 'order_price_dcoupon'");
    target.order_price_dcoupon = finder.castView(view, R.id.order_price_dcoupon, "field 'order_price_dcoupon'");
    view = finder.findRequiredView(source, R.id.order_price_discount, "field 'order_price_discount'");
    target.order_price_discount = finder.castView(view, R.id.order_price_discount, "field 'order_price_discount'");
    view = finder.findRequiredView(source, R.id.order_price_realcount, "field 'order_price_realcount'");
    target.order_price_realcount = finder.castView(view, R.id.order_price_realcount, "field 'order_price_realcount'");
  }

  /**
   * Releases the views in the order they were bound and only clears the references, leaving the
   * views themselves untouched. After this call every bound field of the target is null, so the
   * target's code must not use them until bind runs again.
   */
  @Override public void unbind(T target) {
    // Clearing these references keeps the unbound target from holding on to the old view tree.
    target.img_header = null;
    target.txt_nick_name = null;
    target.txt_car_number = null;
    target.driver_num = null;
    target.ratingbar_star = null;
    target.txt_assess_score = null;
    target.txt_order_num = null;
    target.driver_num_1 = null;
    target.txt_car_number_1 = null;
    target.txt_nick_name_1 = null;
    target.txt_order_state = null;
    target.txt_billid = null;
    target.order_address = null;
    target.txt_address_go = null;
    target.txt_address_go_detail = null;
    target.ll_end = null;
    target.txt_address_target = null;
    target.txt_address_target_detail = null;
    target.ll_order_finish = null;
    target.mFlowLayout = null;
    target.ratingbar_star_big = null;
    target.ratingbar_professional = null;
    target.btn_submit = null;
    target.order_cannel = null;
    target.order_state_ll = null;
    target.order_plan_one = null;
    target.order_plan_two = null;
    target.order_plan_three = null;
    target.order_price_ll = null;
    target.order_price_distence = null;
    target.order_price_time = null;
    target.order_price_cost = null;
    target.order_price_tips_ll = null;
    target.order_price_tips = null;
    target.order_price_servicetips_ll = null;
    target.order_price_servicetips = null;
    target.order_price_coupon = null;
    target.order_price_dcoupon = null;
    target.order_price_discount = null;
    target.order_price_realcount = null;
  }
}
