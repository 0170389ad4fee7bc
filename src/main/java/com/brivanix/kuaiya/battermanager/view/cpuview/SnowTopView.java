/*
 * Spins the image endlessly. startAnimRoateSnow builds an ObjectAnimator on the view's rotation
 * property from 0 to 360 degrees, one full turn every 2000 ms at constant speed. stopAnim cancels
 * it and drops the reference.
 */
package com.brivanix.kuaiya.battermanager.view.cpuview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * The snowflake above the closing page's icons; it turns while the apps are closed.
 */
public class SnowTopView extends ImageView {

    private ObjectAnimator rotateAnimator;

    public SnowTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimRoateSnow() {
        // Cancels any spin already running first, so repeated starts never leave two animators
        // driving the same rotation.
        stopAnim();
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public void stopAnim() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
