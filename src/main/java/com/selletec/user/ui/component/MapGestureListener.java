/*
 * Gesture callbacks for the GestureDetector in MapGestureInterceptor that claim only a double tap:
 * onDoubleTap returns true, while every other callback returns false or does nothing, so the
 * detector reports a handled event just when a second tap lands.
 */
package com.selletec.user.ui.component;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class MapGestureListener implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener {
    public static final String TAG = MapGestureListener.class.getSimpleName();

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Returning true here is what makes the interceptor add one zoom level.
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                  float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
