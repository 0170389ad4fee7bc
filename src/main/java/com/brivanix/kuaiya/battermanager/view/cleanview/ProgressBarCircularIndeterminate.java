/*
 * Draws a 270 degree arc whose start angle comes from the uptime clock. It keeps a redraw loop
 * going by asking for the next animation frame from inside onDraw.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tools.doc.battery.R;

/**
 * A spinning arc. setRun(true) starts it and setRun(false) stops it; it only redraws itself while
 * running and shown.
 */
public class ProgressBarCircularIndeterminate extends View {

    private static final long TURN_TIME = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean run;

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.color_00bfa7));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRun(boolean run) {
        this.run = run;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        // The oval is inset a full stroke from the centred square. Size 100 gives a 10 px stroke
        // and an 80 px oval, whose outer edge is 5 px in.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        // One turn a second: uptime 12345 ms leaves 345, which gives 124.2 degrees. When stopped,
        // the arc rests at 0.
        float angle = run ? 360f * (SystemClock.uptimeMillis() % TURN_TIME) / TURN_TIME : 0;
        canvas.drawArc(oval, angle, 270, false, paint);
        // Not reposting once stopped or off screen ends the loop.
        if (run && isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
