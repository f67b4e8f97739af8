/*
 * Callback that GestureInterceptorLayout asks first; returning true consumes the touch event.
 */
package com.selletec.user.ui.component;

import android.view.MotionEvent;

public interface ITouchInterceptor {
	public abstract boolean onTouchEvent(MotionEvent event);
}
