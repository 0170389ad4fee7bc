package com.brivanix.kuaiya.battermanager.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Battery gauge of the main screen: a ring whose arc follows the battery percent, with the percent
 * in its centre. scan() sweeps a radar beam round the ring for the given time.
 */
public class MainView extends View {
    private Paint mPaintRing;
    private Paint mPaintArc;
    private Paint mPaintText;
    private Paint mPaintBeam;
    private RectF oval = new RectF();
    private int progress;
    /**
     * Angle of the scan beam in degrees, or -1 while no scan runs.
     */
    private float scanAngle = -1;

    public MainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaintRing = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRing.setStyle(Paint.Style.STROKE);
        mPaintRing.setColor(Color.argb(70, 255, 255, 255));
        mPaintArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintArc.setStyle(Paint.Style.STROKE);
        mPaintArc.setStrokeCap(Paint.Cap.ROUND);
        mPaintArc.setColor(Color.WHITE);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintBeam = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBeam.setStyle(Paint.Style.FILL);
        mPaintBeam.setColor(Color.argb(90, 255, 255, 255));
    }

    /**
     * percent is clamped to 0..100.
     */
    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /**
     * Starts the scan beam, one turn a second and at least one turn, and returns the running
     * animator. The beam is gone once it ends or is cancelled.
     */
    public Animator scan(int ms) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f * Math.max(1, ms / 1000));
        animator.setDuration(ms);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scanAngle = (Float) animation.getAnimatedValue() % 360f;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scanAngle = -1;
                invalidate();
            }
        });
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 14;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2 - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaintRing.setStrokeWidth(stroke);
        mPaintArc.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, mPaintRing);
        canvas.drawArc(oval, -90, 360f * progress / 100, false, mPaintArc);
        if (scanAngle >= 0) {
            // A 60 degree wedge trailing the beam, inside the ring.
            canvas.drawArc(oval, scanAngle - 90 - 60, 60, true, mPaintBeam);
        }
        mPaintText.setTextSize(size / 4);
        float textY = cy - (mPaintText.descent() + mPaintText.ascent()) / 2;
        canvas.drawText(progress + "%", cx, textY, mPaintText);
    }
}
