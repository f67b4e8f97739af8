/*
 * Binds SearchAddressActivity's view fields to the views in its layout and clears them again. bind
 * looks up each id in the source through the Finder and casts the found view to the field's type.
 * unbind nulls the same twelve fields so the activity stops holding the views. bind must run
 * before the activity uses any of these fields.
 */
package com.selletec.user.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selletec.user.R;
import com.selletec.user.ui.component.CityListLayout;

/**
 * The type parameter lets one binder fill any subclass of SearchAddressActivity, because it only
 * touches fields declared in that class.
 */
public class SearchAddressActivity$$ViewBinder<T extends SearchAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView takes a description naming the field, which ButterKnife puts in the error it
   * throws when an id is missing from the layout. castView then converts the found View to the
   * field's declared type. Each lookup reuses the single local view variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_list_view, "field 'search_result_list_view'");
    target.search_result_list_view = finder.castView(view, R.id.search_result_list_view, "field 'search_result_list_view'");
    view = finder.findRequiredView(source, R.id.search_city_con, "field 'search_city_con'");
    target.search_city_con = finder.castView(view, R.id.search_city_con, "field 'search_city_con'");
    view = finder.findRequiredView(source, R.id.search_city_input, "field 'search_city_input'");
    target.search_city_input = finder.castView(view, R.id.search_city_input, "field 'search_city_input'");
    view = finder.findRequiredView(source, R.id.search_arrow_down, "field 'search_arrow_down'");
    target.search_arrow_down = finder.castView(view, R.id.search_arrow_down, "field 'search_arrow_down'");
    view = finder.findRequiredView(source, R.id.search_city, "field 'search_city'");
    target.search_city = finder.castView(view, R.id.search_city, "field 'search_city'");
    // address_container and input_layout are declared as plain View, so the found view is assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.address_container, "field 'address_container'");
    target.address_container = view;
    view = finder.findRequiredView(source, R.id.input_layout, "field 'input_layout'");
    target.input_layout = view;
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
    view = finder.findRequiredView(source, R.id.searching, "field 'searching'");
    target.searching = finder.castView(view, R.id.searching, "field 'searching'");
    view = finder.findRequiredView(source, R.id.city_list_layout, "field 'city_list_layout'");
    target.city_list_layout = finder.castView(view, R.id.city_list_layout, "field 'city_list_layout'");
    view = finder.findRequiredView(source, R.id.search_result_empty, "field 'search_result_empty'");
    target.search_result_empty = finder.castView(view, R.id.search_result_empty, "field 'search_result_empty'");
    view = finder.findRequiredView(source, R.id.search_no_net, "field 'search_no_net'");
    target.search_no_net = finder.castView(view, R.id.search_no_net, "field 'search_no_net'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer keeps the views
   * or their layout reachable once it is done with them.
   */
  @Override public void unbind(T target) {
    target.search_result_list_view = null;
    target.search_city_con = null;
    target.search_city_input = null;
    target.search_arrow_down = null;
    target.search_city = null;
    target.address_container = null;
    target.input_layout = null;
    target.input = null;
    target.searching = null;
    target.city_list_layout = null;
    target.search_result_empty = null;
    target.search_no_net = null;
  }
}
