/*
 * Draws a prize wheel of six equal sectors in two alternating colours with a fixed pointer at the
 * top and turns it with an animator. setMsg gives the labels, one per sector in order, and
 * redraws; labels past six are not drawn and missing ones leave a sector blank. luckyStart works
 * out how far to turn so the chosen sector stops under the pointer; each frame stores the angle in
 * startAngle and redraws, and isStart reports true while a spin runs.
 */
package com.selletec.user.ui.view.luckyview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 抽奖转盘：六个扇区，各写一个奖项；转动后停在指定扇区，指针在正上方
 */
public class LuckyPanView extends View {

    private static final int COUNT = 6;
    private static final int[] COLORS = {0xFFFFC300, 0xFFF17E01};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private String[] msg = new String[0];
    /**
     * Canvas angle (clockwise from 3 o'clock) where sector 0 begins.
     */
    private float startAngle = 0;
    /**
     * True from luckyStart until the animation ends.
     */
    private boolean start;

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMsg(String[] msg) {
        this.msg = msg == null ? new String[0] : msg;
        invalidate();
    }

    public boolean isStart() {
        return start;
    }

    /**
     * Spins five turns and more, slowing down until sector index sits under the pointer.
     */
    public void luckyStart(int index) {
        start = true;
        // Sector index is centred at the top (270 degrees) when startAngle + index * 60 + 30 is 270.
        float stop = ((240 - index * 360f / COUNT - startAngle) % 360 + 360) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(startAngle, startAngle + 360 * 5 + stop);
        // 4.5 seconds; a decelerate factor of 2 makes the wheel slow more sharply near the end.
        animator.setDuration(4500).setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Keeping the angle within one turn lets the next spin compute its stop from the
                // same range.
                startAngle = (Float) animation.getAnimatedValue() % 360;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                start = false;
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square as wide as allowed.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f;
        // Radius is 92% of half the width, leaving a margin at the rim.
        float r = c * 0.92f;
        oval.set(c - r, c - r, c + r, c + r);
        float sweep = 360f / COUNT;
        paint.setTextSize(r / 7);
        for (int i = 0; i < COUNT; i++) {
            float angle = startAngle + i * sweep;
            // Even sectors take the first colour, odd ones the second; with six sectors neighbours
            // always differ.
            paint.setColor(COLORS[i % 2]);
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (i < msg.length) {
                // The text stands upright towards the rim in the middle of its sector.
                canvas.save();
                // Adding 90 turns the canvas so the direction above the centre points through the
                // sector's middle, where the text is then drawn.
                canvas.rotate(angle + sweep / 2 + 90, c, c);
                paint.setColor(0xFFFFFFFF);
                canvas.drawText(msg[i], c, c - r * 0.62f, paint);
                canvas.restore();
            }
        }
        pointer.reset();
        pointer.moveTo(c - r / 12, 0);
        pointer.lineTo(c + r / 12, 0);
        // The pointer is a triangle with a base of r/6 along the top edge and its tip 80% of the
        // radius above the centre.
        pointer.lineTo(c, c - r * 0.8f);
        pointer.close();
        paint.setColor(0xFFD32F2F);
        canvas.drawPath(pointer, paint);
    }
}
