/*
 * Runs one ValueAnimator per move, mapping its value onto WaveView's water level and its fraction
 * onto the wave shift. mIsAnimaFinish stays true except while a move runs. The setters only stage
 * values, and nothing changes until startAnimation reads them. waveShiftRatio is carried from one
 * move to the next, so the waves roll on without a jump.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves a WaveView's water from the start level to the end level over the duration, the waves
 * rolling as it goes. mIsAnimaFinish is true when no move is running; the scan thread reads it to
 * decide whether to ask for the next rise.
 */
public class WaveHelper {

    private final WaveView waveView;
    public volatile boolean mIsAnimaFinish = true;
    private float startWaterLevelRatio;
    private float endWaterLevelRatio;
    private long duration = 1000;
    private WaveAnimaListener waveAnimaListener;
    private ValueAnimator animator;
    private float waveShiftRatio;

    public interface WaveAnimaListener {
        void startAnima();

        void endAnima();
    }

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    /**
     * Lets a caller mark the helper busy or idle directly, outside any move.
     */
    public void setAnimaStstus(boolean finished) {
        mIsAnimaFinish = finished;
    }

    public float getEndWaterLevelRatio() {
        return endWaterLevelRatio;
    }

    public void setEndWaterLevelRatio(float endWaterLevelRatio) {
        this.endWaterLevelRatio = endWaterLevelRatio;
    }

    public void setStartWaterLevelRatio(float startWaterLevelRatio) {
        this.startWaterLevelRatio = startWaterLevelRatio;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWaveAnimaListener(WaveAnimaListener waveAnimaListener) {
        this.waveAnimaListener = waveAnimaListener;
    }

    /**
     * A move still running is cut short and the new one starts from the given start level.
     */
    public void startAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel reports an end. Left in place,
            // the old move would set mIsAnimaFinish to true and call endAnima while the new one
            // runs.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Values are copied at start, so setter calls made during a move apply only to the next
        // one.
        final float from = startWaterLevelRatio;
        final float to = endWaterLevelRatio;
        final WaveAnimaListener listener = waveAnimaListener;
        final float shiftFrom = waveShiftRatio;
        mIsAnimaFinish = false;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                // The level moves in a straight line from start to end along the decelerated
                // value. From 0.2 to 0.6, a value of 0.5 gives 0.4.
                waveView.setWaterLevelRatio(from + (to - from) * (float) animation.getAnimatedValue());
                // Two wave lengths of roll per second of move, going on from the last move.
                waveShiftRatio = (shiftFrom + f * duration / 500f) % 1f;
                // In a 1000 ms move, fraction 0.25 after a previous shift of 0.3 gives (0.3 + 0.5)
                // % 1 = 0.8. The modulo keeps the shift within 0..1.
                waveView.setWaveShiftRatio(waveShiftRatio);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.startAnima();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the only place a move marks itself finished. A cut-short move never
                // does, because its listeners are gone.
                mIsAnimaFinish = true;
                if (listener != null) {
                    listener.endAnima();
                }
            }
        });
        animator.start();
    }
}
