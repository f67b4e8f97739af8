/*
 * Routes touch events for a map screen: one-finger drags go to the fragment's map view, a
 * two-finger spread or pinch becomes an absolute zoom level, and a double tap zooms in one level.
 * onTouchEvent runs each event through the mode logic in onTouch, then through a GestureDetector
 * whose listener reports handling only for a double tap. mode, baseZoom and lastDistance carry
 * state between the events of one gesture.
 */
package com.selletec.user.ui.component;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selletec.user.ui.fragment.MapFragment;

public class MapGestureInterceptor implements ITouchInterceptor {

    public static final String TAG = MapGestureInterceptor.class.getSimpleName();

    private GestureDetector mGestureDetector;

    private MapFragment mMapFragment;

    private MODE mode = MODE.NONE;
    private float lastDistance;
    private float baseZoom;

    public MapGestureInterceptor(Activity context, MapFragment mapFragment) {
        MapGestureListener mapGestureListener = new MapGestureListener();
        mGestureDetector = new GestureDetector(context, mapGestureListener);
        mGestureDetector.setOnDoubleTapListener(mapGestureListener);
        mMapFragment = mapFragment;
    }

    private void onTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_UP:
                mode = MODE.NONE;
                mMapFragment.getMapView().dispatchTouchEvent(event);
                break;
            // Lifting one of two fingers ends zoom without going back to DRAG, so moves of the
            // remaining finger are ignored until the next gesture starts.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE.NONE;
                break;
        }
    }

    void onTouchDown(MotionEvent event) {
        mode = MODE.DRAG;
        mMapFragment.getMapView().dispatchTouchEvent(event);
    }

    void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            mode = MODE.ZOOM;
            baseZoom = mMapFragment.getBaiduMap().getMapStatus().zoom;
            lastDistance = getDistance(event);
        }
    }


    void onTouchMove(MotionEvent event) {
        if (mode == MODE.DRAG) {
            mMapFragment.getMapView().dispatchTouchEvent(event);
        } else if (mode == MODE.ZOOM) {
            float d = getDistance(event);
            // lastDistance stays at the starting span, so k is the change since the gesture began:
            // a span going from 200 to 300 gives k 0.5 and zoomDelta 0.75, and a base zoom of 15
            // becomes 15.75.
            float k = (d - lastDistance) / lastDistance;
            float zoomDelta = 1.5f * k;
            float zoom = baseZoom + zoomDelta;
            mMapFragment.zoomTo(zoom);
        }
    }


    private float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        onTouch(motionEvent);

        // result is true only for a double tap, since every other listener callback returns false.
        boolean result = mGestureDetector.onTouchEvent(motionEvent);
        if (result) {
            mMapFragment.zoomTo(mMapFragment.getBaiduMap().getMapStatus().zoom + 1f);
        }
        // Every event is reported as consumed.
        return true;
    }

    private enum MODE {
        DRAG, ZOOM, NONE
    }
}
