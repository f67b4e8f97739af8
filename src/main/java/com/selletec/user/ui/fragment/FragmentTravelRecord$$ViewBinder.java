/*
 * Fills the three view fields of a FragmentTravelRecord from a view hierarchy and clears them
 * again. bind looks up each view by its id in source and casts it to the field's type. unbind sets
 * the same three fields back to null.
 */
package com.selletec.user.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selletec.user.R;
import com.hy.matt.view.listview.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentTravelRecord$$ViewBinder<T extends FragmentTravelRecord> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
		target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
		view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
		target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.empty_list, "field 'Empty_list'");
		target.Empty_list = finder.castView(view, R.id.empty_list, "field 'Empty_list'");
	}

	/**
	 * Only the fragment's references are cleared; the views themselves are left as they are.
	 */
	@Override public void unbind(T target) {
		target.mPtrFrameLayout = null;
		target.mListView = null;
		target.Empty_list = null;
	}
}
