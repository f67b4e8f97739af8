/*
 * Turns the display-only star bar into an input: touches and drags set the count from the finger's
 * x position, and the animated setStar eases the drawn fill from the old value to the new one.
 * Both paths go through the base setStar, which clamps the count and sets shown.
 */
package com.selletec.user.ui.view.ratingbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大号评分条，可点击或滑动选择星数
 */
public class RatingBarBigView extends RatingBarView {

    /**
     * Touches are ignored until this is set true.
     */
    private boolean mClickable;

    public RatingBarBigView(Context context, AttributeSet attrs) {
        super(context, attrs, 30);
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    /**
     * @param animate true fills the stars gradually from the current count
     */
    public void setStar(int star, boolean animate) {
        float from = shown;
        setStar(star);
        if (animate) {
            // Runs from the fill drawn before the call, which may itself be mid-animation, to the
            // clamped count; each frame overwrites shown and redraws.
            ValueAnimator animator = ValueAnimator.ofFloat(from, this.star).setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    shown = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable || getWidth() == 0) {
            return false;
        }
        // The star under the finger and all stars left of it become filled, at least one.
        int touched = (int) (event.getX() * MAX / getWidth()) + 1;
        if (touched != star) {
            setStar(touched);
        }
        // Returning true keeps the gesture's move events coming, so dragging updates the count.
        return true;
    }
}
