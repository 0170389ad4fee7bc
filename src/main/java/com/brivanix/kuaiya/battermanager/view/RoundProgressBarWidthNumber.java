/*
 * Draws its own picture from ProgressBar's progress and max, redrawn from those two values on
 * every draw: a faint full ring as track, a white round-capped arc over it and the percent text.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.battery.util.LayoutUtils;

/**
 * A determinate ProgressBar drawn as a ring that fills clockwise from the top, with the progress
 * as a percent in its centre.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // The horizontal style attribute makes the bar determinate, so progress and max are
        // honoured.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        ringWidth = LayoutUtils.dp2px(context, 8);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringWidth);
        trackPaint.setColor(Color.parseColor("#33ffffff"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(LayoutUtils.dp2px(context, 28));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The stroke is centred on the oval, so half its width lies outside it, and subtracting
        // the full width keeps the ring in view. With a 200 px side and a 24 px ring the radius is
        // 88, and the outer edge reaches 100.
        float radius = (Math.min(getWidth(), getHeight()) - ringWidth) / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawOval(oval, trackPaint);
        // -90 degrees is twelve o'clock. Progress 30 of max 120 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * getProgress() / getMax(), false, ringPaint);
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        // Integer division floors the percent, so 1 of 3 shows 33%.
        canvas.drawText(getProgress() * 100 / getMax() + "%", centerX, baseline, textPaint);
    }
}
