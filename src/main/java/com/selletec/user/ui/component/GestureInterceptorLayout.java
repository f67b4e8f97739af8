/*
 * A FrameLayout that takes every touch event from its children and offers it first to the
 * registered ITouchInterceptor objects, in the order they were added. The first interceptor to
 * return true consumes the event. If none does, the event is dispatched by hand to the first
 * child, so the child still receives the touches the interceptors pass on. Each interceptor is
 * added only once and can be removed.
 */
package com.selletec.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GestureInterceptorLayout extends FrameLayout {
	private List<ITouchInterceptor>	touchList	= new ArrayList<ITouchInterceptor>();

	public GestureInterceptorLayout(Context context) {
		super(context);
	}

	public GestureInterceptorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GestureInterceptorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addTouchInterceptor(ITouchInterceptor touchInterceptor) {
		if (!this.touchList.contains(touchInterceptor)) {
			this.touchList.add(touchInterceptor);
		}
	}

	public void removeTouchInterceptor(ITouchInterceptor touchInterceptor) {
		this.touchList.remove(touchInterceptor);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		for (ITouchInterceptor touchInterceptor : this.touchList) {
			result = touchInterceptor.onTouchEvent(event);
			if (result) {
				return result;
			}
		}

		if (this.getChildAt(0) != null) {
			result = this.getChildAt(0).dispatchTouchEvent(event);
		}

		return result;
	}
}
