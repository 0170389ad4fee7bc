/*
 * Draws a two-phase splash. One ValueAnimator lasting GATHER_TIME plus HOST_TIME sets progress,
 * and each update invalidates the view so onDraw redraws from it. The dot list is built lazily on
 * the first sized frame from a bitmap of the particle text, and it is dropped whenever that text
 * changes, so the setters may be called before or after startAnim. Each dot moves on an eased path
 * to a lit text pixel after its own delay. Past progress 1, the host text's alpha rises with
 * progress.
 */
package com.brivanix.kuaiya.battermanager.view.splashview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Splash view: dots fly in from random places and gather into the particle text, then the host
 * text fades in below it. The listener hears onAnimationEnd once both are done.
 */
public class ParticleView extends View {
    /**
     * The two phases share one animator, so together they give its total duration of 2500 ms.
     */
    private static final long GATHER_TIME = 1800;
    private static final long HOST_TIME = 700;
    /**
     * Caps the dot count so a long text or a large view cannot make every frame draw an unbounded
     * number of circles.
     */
    private static final int MAX_PARTICLES = 1500;

    private String particleText = "";
    private String hostText = "";
    private int particleColor = Color.WHITE;
    private int bgColor = Color.BLACK;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays null until an onDraw with a non-zero size rebuilds it; setParticleText resets it so
     * the new text is rasterised.
     */
    private List<float[]> particles;
    private float dotRadius;
    /**
     * 0..1 over the gathering, then 1..2 while the host text fades in.
     */
    private float progress;
    private ParticleAnimListener listener;

    public interface ParticleAnimListener {
        void onAnimationEnd();
    }

    public ParticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 1.5 dp in pixels; the same radius also sets the sampling step in buildParticles.
        dotRadius = 1.5f * context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setParticleText(String text) {
        particleText = text == null ? "" : text;
        particles = null;
    }

    public void setHostText(String text) {
        hostText = text == null ? "" : text;
    }

    public void setParticleColor(int color) {
        particleColor = color;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setOnParticleAnimListener(ParticleAnimListener l) {
        listener = l;
    }

    /**
     * Starts at once; the dots are placed on the first frame the view has a size.
     */
    public void startAnim(Activity activity) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 2f);
        animator.setDuration(GATHER_TIME + HOST_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long played = animation.getCurrentPlayTime();
                // Progress comes from the play time, not the animated value, so the two phases can
                // differ in length. At 900 ms it is 900/1800 = 0.5; at 2150 ms it is 1 + 350/700 =
                // 1.5.
                progress = played < GATHER_TIME ? (float) played / GATHER_TIME
                        : 1f + Math.min(1f, (float) (played - GATHER_TIME) / HOST_TIME);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final frame even if the last update fell short of 2, so the host text
                // ends fully opaque before the listener runs.
                progress = 2f;
                invalidate();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * Rasterises the particle text across the view and keeps one dot on every step-th lit pixel.
     * Each dot holds start x, start y, target x, target y and a delay of up to a third of the
     * gathering.
     */
    private void buildParticles(int w, int h) {
        particles = new ArrayList<>();
        if (particleText.length() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        // Uses the smaller of a width share and a fifth of the height. For example, 1080x1920 with
        // a 6-character text gives min(1080*1.4/6 = 252, 384) = 252 px. Texts under 3 characters
        // are sized as if they were 3 long.
        textPaint.setTextSize(Math.min(w * 1.4f / Math.max(3, particleText.length()), h / 5f));
        canvas.drawText(particleText, w / 2f, h / 2f, textPaint);
        // At density 3 the radius is 4.5 px, so step = (int) 11.25 = 11 and one pixel in every 11
        // along each axis is tested; the step is never below 2.
        int step = Math.max(2, (int) (dotRadius * 2.5f));
        Random random = new Random();
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                // Only pixels more than half opaque count. Rows are scanned top to bottom, so once
                // MAX_PARTICLES is reached the remaining lower rows get no dots.
                if (Color.alpha(bitmap.getPixel(x, y)) > 128 && particles.size() < MAX_PARTICLES) {
                    particles.add(new float[]{random.nextInt(w), random.nextInt(h), x, y, random.nextFloat() / 3});
                }
            }
        }
        // The bitmap is only needed for sampling; once the dots hold plain coordinates it is
        // released.
        bitmap.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(bgColor);
        // Before layout there is nothing to sample, so only the background is drawn and particles
        // stays null for a later frame.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (particles == null) {
            buildParticles(w, h);
        }
        mPaint.setColor(particleColor);
        float gather = Math.min(1f, progress);
        for (float[] p : particles) {
            // A dot waits until gather passes its delay d, then covers its path over the rest of
            // the phase. With d = 0.2 and gather 0.6, t = 0.4/0.8 = 0.5, which eases to 0.75.
            // Because d is below 1/3, the divisor is at least 2/3.
            float t = Math.max(0f, Math.min(1f, (gather - p[4]) / (1 - p[4])));
            // Ease out, so the dots slow down as they settle.
            t = 1 - (1 - t) * (1 - t);
            canvas.drawCircle(p[0] + (p[2] - p[0]) * t, p[1] + (p[3] - p[1]) * t, dotRadius, mPaint);
        }
        if (progress > 1f && hostText.length() > 0) {
            // The host text fades in over the second phase: progress 1.5 gives alpha 127. The
            // alpha goes back to 255 afterwards because the same paint draws the dots.
            mPaint.setAlpha((int) (255 * Math.min(1f, progress - 1f)));
            mPaint.setTextSize(h / 22f);
            canvas.drawText(hostText, w / 2f, h * 0.62f, mPaint);
            mPaint.setAlpha(255);
        }
    }
}
