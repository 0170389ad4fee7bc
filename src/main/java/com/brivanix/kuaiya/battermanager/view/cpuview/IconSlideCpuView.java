/*
 * Animates one float from 0 up to the icon count. Its whole part picks which icon is shown and its
 * fractional part how far that icon has travelled. onDraw draws just that icon from these two
 * fields. The list is held by reference and dropped when the run ends, which also clears the view.
 */
package com.brivanix.kuaiya.battermanager.view.cpuview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;

import app.battery.util.LayoutUtils;

import java.util.ArrayList;

/**
 * The closing page's icon slide: each closed app's icon in turn rises from the bottom edge to the
 * snow at the top, shrinking and fading. When the last one is gone the activity moves on to its
 * result page.
 */
public class IconSlideCpuView extends View {

    /**
     * Time one icon takes to cross the view.
     */
    private static final long SLIDE_DURATION = 600;

    private ArrayList<Drawable> icons;
    private int index;
    private float fraction;
    private final int iconSize;

    public IconSlideCpuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = LayoutUtils.dp2px(context, 48);
    }

    /**
     * Calls activity.switchPage(4) once every icon has slid; an empty list moves on after one
     * slide's time.
     */
    public void startIconSlde(ArrayList<Drawable> icons, final CpuCoolingActivity activity) {
        this.icons = icons;
        int count = icons == null ? 0 : icons.size();
        // For three icons the run lasts 1800 ms, and at value 1.25 the second icon is a quarter of
        // the way up.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, count);
        animator.setDuration(SLIDE_DURATION * Math.max(count, 1));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The final value equals the count, an index past the end, so the last frame draws
                // nothing.
                index = (int) value;
                fraction = value - index;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The list is cleared before switching so no icon stays drawn over the next page.
                IconSlideCpuView.this.icons = null;
                invalidate();
                activity.switchPage(4);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icons == null || index >= icons.size() || icons.get(index) == null) {
            return;
        }
        // mutate gives this drawable its own state, so the alpha set below does not change other
        // users of the same image.
        Drawable icon = icons.get(index).mutate();
        // Over one slide the icon shrinks to half size and fades to alpha 0. At fraction 0.25 a 48
        // dp icon is 42 dp wide with alpha 191.
        int size = (int) (iconSize * (1 - fraction / 2));
        int centerX = getWidth() / 2;
        // The centre moves from half an icon above the bottom edge to half an icon below the top.
        int centerY = (int) ((getHeight() - iconSize) * (1 - fraction) + iconSize / 2);
        icon.setBounds(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
        icon.setAlpha((int) (255 * (1 - fraction)));
        icon.draw(canvas);
    }
}
