/*
 * A FrameLayout that can spin its whole layer through one full turn of rotationY, with the turn
 * scheduled on the view's own message queue.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A layout whose content can turn a full 3D flip around its vertical axis.
 */
public class ThreeDLayout extends FrameLayout {

    public ThreeDLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A far camera keeps the turning edge from swelling over the neighbouring views.
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
    }

    /**
     * After delayed ms, flips the content once around the vertical axis over duration ms.
     */
    public void startHorizontalAnimateDelayed(long delayed, final long duration) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The animator drives setRotationY by property name, and ending at 360 leaves the
                // view looking as it did at 0. Each call posts a flip of its own.
                ObjectAnimator flip = ObjectAnimator.ofFloat(ThreeDLayout.this, "rotationY", 0f, 360f);
                flip.setDuration(duration);
                flip.setInterpolator(new AccelerateDecelerateInterpolator());
                flip.start();
            }
        }, delayed);
    }
}
