/*
 * Counts with a Runnable that reposts itself on the view through postDelayed until it finishes.
 * start() resets the count and begins the chain, first removing any chain already queued so only
 * one runs. The running chain reads increment, interval and end value on every tick. The start
 * value is read only by start(), and auto start only on attach.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview.countview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * A TextView that counts from the start value to the end value, adding the increment every time
 * interval, and shows the number with two decimals. When the end value is reached (or the
 * increment cannot reach it) the end value is shown and OnTextFinishChange hears finishChange.
 * With auto start on (it is off by default), counting starts when the view is attached to a
 * window.
 */
public class CounterView extends TextView {

    private final DecimalFormat format = new DecimalFormat("0.00");
    private boolean autoStart;
    private float startValue;
    private float endValue;
    private float increment = 1;
    private long timeInterval = 50;
    private float current;
    private OnTextFinishChange onTextFinishChange;

    public interface OnTextFinishChange {
        void finishChange();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            current += increment;
            // The end test follows the increment's sign, so counting down finishes once current
            // falls to the end. An increment of the wrong sign finishes on the first tick, and so
            // does 0.
            boolean reached = increment > 0 ? current >= endValue : current <= endValue;
            if (reached || increment == 0) {
                // Start 0, end 2.5, increment 1 and interval 50 show 0.00, 1.00 and 2.00, then
                // 2.50 at 150 ms, when 3 passes the end.
                setText(format.format(endValue));
                if (onTextFinishChange != null) {
                    onTextFinishChange.finishChange();
                }
            } else {
                setText(format.format(current));
                postDelayed(this, timeInterval);
            }
        }
    };

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setOnTextFinishChange(OnTextFinishChange onTextFinishChange) {
        this.onTextFinishChange = onTextFinishChange;
    }

    public void start() {
        removeCallbacks(tick);
        current = startValue;
        setText(format.format(current));
        postDelayed(tick, timeInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is attached again restarts from the start value.
        if (autoStart) {
            start();
        }
    }
}
