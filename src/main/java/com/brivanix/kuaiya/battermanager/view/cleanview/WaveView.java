/*
 * Turns two values into a filled shape in onDraw: a sine curve sampled every 4 px across the
 * width, closed down to the bottom corners. The back wave is drawn first, a quarter wave length
 * ahead, so the front one overlaps it out of phase. One Path is reset and reused for both waves.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in the junk cup: two sine waves filled to the bottom edge. The water level (0 empty, 1
 * full) and the horizontal shift of the waves (in wave lengths) are set by WaveHelper.
 */
public class WaveView extends View {

    private static final float AMPLITUDE_RATIO = 0.04f;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waterLevelRatio;
    private float waveShiftRatio;
    private boolean showWave = true;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setColor(Color.argb(90, 255, 255, 255));
        backPaint.setColor(Color.argb(50, 255, 255, 255));
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A level of 0 or less, a hidden wave or an unmeasured view draws nothing.
        if (!showWave || waterLevelRatio <= 0 || getWidth() == 0) {
            return;
        }
        drawWave(canvas, backPaint, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, Paint paint, float shift) {
        int width = getWidth();
        int height = getHeight();
        float amplitude = height * AMPLITUDE_RATIO;
        // The level counts up from the bottom edge. Height 200 and ratio 0.25 put the wave's
        // middle at y 150, swinging 8 px either way.
        float level = height * (1 - waterLevelRatio);
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            // x over width spans exactly one wave length across the view.
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, level + amplitude * (float) Math.sin(angle));
        }
        // When the width is not a multiple of 4 the last sample falls short of the edge, and this
        // corner point still closes the shape at the right edge.
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
