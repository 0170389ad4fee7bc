/*
 * Animates a TextView's text through the whole numbers between two values over one second, writing
 * each as plain decimal text.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a TextView's number up (or down) from one value to another.
 */
public class NumberAnimation {

    private static final long DURATION = 1000;

    private final TextView textView;

    public NumberAnimation(TextView textView) {
        this.textView = textView;
    }

    /**
     * Each call starts a fresh animator of its own. For setNum(0, 80) the text steps through the
     * integers from 0 and ends on "80".
     */
    public void setNum(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText("" + animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
