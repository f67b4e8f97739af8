// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

// draws no tiles: shows the map status (centre and zoom) as text; a one-finger drag pans the map
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapStatus down;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xDA));
        paint.setColor(Color.rgb(0x33, 0x44, 0x55));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public BaiduMap getMap() {
        return map;
    }

    // the point dx, dy pixels from the centre of a map showing status s
    LatLng latLngAt(MapStatus s, float dx, float dy) {
        double r = Math.toRadians(s.rotate), deg = 360 / 256.0 / Math.pow(2, s.zoom);
        double north = dx * Math.sin(r) - dy * Math.cos(r), east = dx * Math.cos(r) + dy * Math.sin(r);
        return new LatLng(s.target.latitude + north * deg * Math.cos(Math.toRadians(s.target.latitude)),
                s.target.longitude + east * deg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus s = map.getMapStatus();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, d = paint.getTextSize();
        canvas.drawLine(cx - d, cy, cx + d, cy, paint);
        canvas.drawLine(cx, cy - d, cx, cy + d, paint);
        canvas.drawText(String.format("中心 %s  级别 %.1f", s.target, s.zoom), cx, cy + 2.5f * d, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a one-finger drag moves the map; pinch and rotate gestures, which the SDK's map
        // view handles, are ignored, and every touch is consumed.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = map.getMapStatus();
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (down != null) {
                    MapStatus now = map.getMapStatus();
                    map.move(new MapStatus(latLngAt(down, downX - e.getX(), downY - e.getY()), now.zoom, now.rotate));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                down = null;
                break;
        }
        return true;
    }
}
