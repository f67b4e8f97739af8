/*
 * Draws five stars on a canvas: onMeasure sizes the row from a per-star size in dp, and onDraw
 * paints each star in the base colour, then repaints it in the fill colour, clipped to the part
 * covered by shown. setStar stores the clamped whole count and redraws; a subclass may set shown
 * to fractions in between.
 */
package com.selletec.user.ui.view.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五颗星的评分条（只显示），星星用Canvas画出
 */
public class RatingBarView extends View {

    static final int MAX = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int starDp;
    /**
     * Stars drawn filled; a fraction fills the last star partly while an animation runs.
     */
    float shown;
    int star;

    public RatingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 14);
    }

    /**
     * Lets a subclass choose the star size in dp; the public constructor uses 14.
     */
    RatingBarView(Context context, AttributeSet attrs, int starDp) {
        super(context, attrs);
        this.starDp = starDp;
    }

    public void setStar(int star) {
        this.star = Math.max(0, Math.min(MAX, star));
        shown = this.star;
        invalidate();
    }

    public int getStar() {
        return star;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapped size: five stars of starDp each, with a quarter star of space between them.
        int size = (int) (starDp * getResources().getDisplayMetrics().density);
        // Example: starDp 14 at density 2 gives size 28, a wrapped width of 28 * 5 + 7 * 4 = 168
        // and a height of 28.
        setMeasuredDimension(resolveSize(size * MAX + size / 4 * (MAX - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) MAX;
        // The star fits in 80% of its cell and in the view's height, whichever is smaller.
        float r = Math.min(cell * 0.8f, getHeight()) / 2;
        for (int i = 0; i < MAX; i++) {
            starPath(cell * i + cell / 2, getHeight() / 2f, r);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(path, paint);
            float fill = Math.min(1f, shown - i);
            if (fill > 0) {
                // Save and restore keep each star's clip from narrowing the next star.
                canvas.save();
                // The clip runs from the cell's left to the star's left edge plus fill times its
                // diameter; with shown 2.5 the third star (i 2) gets fill 0.5 and is filled up to
                // its centre, while later stars get fill of zero or less and stay in the base
                // colour.
                canvas.clipRect(cell * i, 0, cell * i + cell / 2 - r + 2 * r * fill, getHeight());
                paint.setColor(0xFFFF8A00);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    private void starPath(float cx, float cy, float r) {
        // One Path serves all five stars: it is rebuilt here and drawn before the next call.
        path.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up, alternating the outer radius and
            // a 0.4 inner radius.
            double a = Math.PI * k / 5 - Math.PI / 2;
            float d = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (d * Math.cos(a));
            float y = cy + (float) (d * Math.sin(a));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
