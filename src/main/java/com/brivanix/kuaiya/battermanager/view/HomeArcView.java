package com.brivanix.kuaiya.battermanager.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.battery.util.LayoutUtils;

/**
 * The optimize screen's ring around the big ball, drawn in the given colour. At value 0 a quarter
 * arc turns round the ring while the scan runs; a value fills that percent of the ring (100 and
 * above fill it) from the top. The small circle marks the arc's head unless it is hidden.
 */
public class HomeArcView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private ValueAnimator rotateAnimator;
    private float startAngle = -90;
    private int value;
    private boolean goneSmallCircle;

    public HomeArcView(Context context, int color) {
        super(context);
        strokeWidth = LayoutUtils.dp2px(context, 6);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(color);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(color);
        trackPaint.setAlpha(Math.max(1, arcPaint.getAlpha() / 4));
        dotPaint.setColor(color);
    }

    public void setGoneSamllCir(boolean gone) {
        goneSmallCircle = gone;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        if (value > 0) {
            startAngle = -90;
            stopRotation();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (value == 0) {
            rotateAnimator = ValueAnimator.ofFloat(-90f, 270f);
            rotateAnimator.setDuration(1200);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    startAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotation();
        super.onDetachedFromWindow();
    }

    private void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth * 2;
        if (radius <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawOval(oval, trackPaint);
        float sweep = value == 0 ? 90 : Math.min(value, 100) * 3.6f;
        canvas.drawArc(oval, startAngle, sweep, false, arcPaint);
        if (!goneSmallCircle) {
            double head = Math.toRadians(startAngle + sweep);
            canvas.drawCircle(centerX + (float) (radius * Math.cos(head)),
                    centerY + (float) (radius * Math.sin(head)), strokeWidth * 1.5f, dotPaint);
        }
    }
}
