/*
 * Drives one value, progress, from 0 to 2 with a ValueAnimator and redraws on each step. onDraw
 * reads it as two phases: the first half grows the disc from nothing to full size, and the second
 * draws a growing part of a fixed three-point tick path. check() may be called again at any time;
 * it cancels the running animation and starts over from a blank view.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.tools.doc.battery.R;

/**
 * A green disc that grows in, then a white tick drawn stroke by stroke. The end listener hears
 * onEnd once the tick is complete; it is read at that moment, so it may be set after check().
 */
public class CheckView extends View {

    private static final long CIRCLE_TIME = 300;
    private static final long TICK_TIME = 500;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path drawnPath = new Path();
    /**
     * 0..1 while the disc grows, 1..2 while the tick is drawn.
     */
    private float progress;
    private OnEndListener endListener;
    private ValueAnimator animator;

    public interface OnEndListener {
        void onEnd();
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(context.getResources().getColor(R.color.color_00bfa7));
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setEndListener(OnEndListener endListener) {
        this.endListener = endListener;
    }

    public void check() {
        // Cancelling first means two animators never write progress at once, and the cancelled one
        // does not report onEnd.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 2);
        // Both phases share the 800 ms. How the time splits between them follows the animator's
        // interpolator, not the two constants.
        animator.setDuration(CIRCLE_TIME + TICK_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel() also calls onAnimationEnd, so this flag is what keeps a cut-short run
                // from reporting onEnd.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Before check() progress is 0, so the view stays blank.
        if (size <= 0 || progress <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Progress above 1 is capped so the disc stays full size while the tick draws.
        float radius = size / 2f * Math.min(progress, 1f);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (progress <= 1f) {
            return;
        }
        float r = size / 2f;
        // The tick's points and stroke scale with the radius. For size 120, r is 60, the stroke is
        // 10 px, and the tick runs from (cx-27, cy+1.2) down to (cx-7.2, cy+21) and up to
        // (cx+28.8, cy-18).
        tickPaint.setStrokeWidth(r / 6f);
        tickPath.reset();
        tickPath.moveTo(cx - r * 0.45f, cy + r * 0.02f);
        tickPath.lineTo(cx - r * 0.12f, cy + r * 0.35f);
        tickPath.lineTo(cx + r * 0.48f, cy - r * 0.30f);
        PathMeasure measure = new PathMeasure(tickPath, false);
        drawnPath.reset();
        // Progress 1.5 draws the first half of the tick's total length. Passing true starts the
        // piece with a move, so it is not joined to an earlier point.
        measure.getSegment(0, measure.getLength() * (progress - 1f), drawnPath, true);
        canvas.drawPath(drawnPath, tickPaint);
    }
}
