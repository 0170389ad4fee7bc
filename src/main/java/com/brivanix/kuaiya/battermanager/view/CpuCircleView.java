/*
 * Draws an animated circular gauge made of two concentric rings and a yellow progress arc, or a
 * single white ring once the rings are cancelled. On top of that it can draw a thermometer icon, a
 * white line that grows with a cleaning percentage, drifting snowflake bitmaps and a centered
 * finish icon. Callers drive all of it through setters that store flags or values; most of them
 * then invalidate, but setOk and setCancelCir only store, so their change appears on the next
 * redraw. Each bitmap is rasterised again from its drawable on every onDraw. Snowflake start
 * positions are picked on the first draw and then kept.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import app.battery.util.DensityUtil;

import java.util.Random;

public class CpuCircleView extends View {
    private Paint mPaintBg;
    private Paint mPaintInside;
    private Paint mPaintYelloCircle;
    private Paint mPaintTemperature;
    private Paint mPaintTrance;
    private RectF oval;
    private RectF ovalSnow;
    /**
     * When true, onDraw adds the thermometer bitmap and its yellow column.
     */
    private boolean mSetThermometer;
    private boolean mClean;
    private int TIME_ANIMTE = 5;
    /**
     * Percent of the outer arc to sweep: 100 gives a full circle and 25 gives a quarter.
     */
    private float progress;
    int currentPosition = 0;
    private Paint mPaintWhite;
    /**
     * When true, the rings and the progress arc are replaced by one white 85 dp ring.
     */
    private boolean iscancelTwoCir = false;
    private static final int DRAW_CIRLE = 1000;
    private static final String TAG = "CpuCircleView";

    public CpuCircleView(Context context) {
        // Every constructor ends in the three-argument one, so the paints and snowflake slots are
        // always set up.
        this(context, null);

    }

    public CpuCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CpuCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        initArr();
    }

    private void initArr() {
        for (int i = 0; i < randomWidth.length; i++) {
            // -1 marks a slot as not placed yet; onDraw picks a random x and y for it on the first
            // draw that has a size (a placed y is below -1, above the view).
            randomWidth[i] = -1;
            randomHight[i] = -1;
        }
    }

    public void setTemperature(boolean is) {
        mSetThermometer = is;
        invalidate();

    }


    /**
     * Each paint is built only if it is still null, while oval and mPath are always replaced. The
     * outer, arc, temperature and cleaning strokes are 12 dp, the inner ring is 7 dp and the white
     * ring is 3 dp; the arc and both lines use round caps.
     */
    private void initPaints() {
        if (mPaintBg == null) {
            mPaintBg = new Paint();
            mPaintBg.setDither(true);
            mPaintBg.setColor(Color.parseColor("#F57E16"));
            mPaintBg.setStrokeWidth(DensityUtil.dpToPx(MainApplication.instance, 12));
            mPaintBg.setAntiAlias(true);
            mPaintBg.setStyle(Paint.Style.STROKE);
        }
        if (mPaintInside == null) {
            mPaintInside = new Paint();
            mPaintInside.setDither(true);
            mPaintInside.setColor(Color.parseColor("#FB8B00"));
            mPaintInside.setStrokeWidth(DensityUtil.dpToPx(MainApplication.instance, 7));
            mPaintInside.setAntiAlias(true);
            mPaintInside.setStyle(Paint.Style.STROKE);
        }
        if (mPaintYelloCircle == null) {
            mPaintYelloCircle = new Paint();
            mPaintYelloCircle.setDither(true);
            mPaintYelloCircle.setColor(Color.parseColor("#FFEB3C"));
            mPaintYelloCircle.setStrokeWidth(DensityUtil.dpToPx(MainApplication.instance, 12));
            mPaintYelloCircle.setAntiAlias(true);
            mPaintYelloCircle.setStyle(Paint.Style.STROKE);
            mPaintYelloCircle.setStrokeCap(Paint.Cap.ROUND);
        }
        if (mPaintTemperature == null) {
            mPaintTemperature = new Paint();
            mPaintTemperature.setDither(true);
            mPaintTemperature.setColor(Color.parseColor("#FFD600"));
            mPaintTemperature.setStrokeWidth(DensityUtil.dpToPx(MainApplication.instance, 12));
            mPaintTemperature.setAntiAlias(true);
            mPaintTemperature.setStyle(Paint.Style.STROKE);
            mPaintTemperature.setStrokeCap(Paint.Cap.ROUND);
        }
        if (mPaintTrance == null) {
            mPaintTrance = new Paint();
            mPaintTrance.setDither(true);
            mPaintTrance.setColor(Color.parseColor("#FFFFFF"));
            mPaintTrance.setStrokeWidth(DensityUtil.dpToPx(MainApplication.instance, 12));
            mPaintTrance.setAntiAlias(true);
            mPaintTrance.setStyle(Paint.Style.STROKE);
            mPaintTrance.setStrokeCap(Paint.Cap.ROUND);
        }
        if (mPaintWhite == null) {
            mPaintWhite = new Paint();
            mPaintWhite.setDither(true);
            mPaintWhite.setColor(Color.parseColor("#ffffff"));
            mPaintWhite.setStrokeWidth(DensityUtil.dpToPx(MainApplication.instance, 3));
            mPaintWhite.setAntiAlias(true);
            mPaintWhite.setStyle(Paint.Style.STROKE);

        }

        oval = new RectF();
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!iscancelTwoCir) {
            // Both rings are centered on the view, with radii of 92 dp and 85 dp; the center
            // coordinates use integer division.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, DensityUtil.dpToPx(MainApplication.instance, 92), mPaintBg);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, DensityUtil.dpToPx(MainApplication.instance, 85), mPaintInside);
            int bound = DensityUtil.dpToPx(MainApplication.getAppContext(), 92);//外圆
            // The arc bounds match the 92 dp outer ring, so the arc lies on top of it. The arc
            // starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 sweeps 90
            // degrees.
            oval.set(getWidth() / 2 - bound, getHeight() / 2 - bound, getWidth() / 2 + bound, getHeight() / 2 + bound);
            canvas.drawArc(oval, -90, progress * 360 / 100, false, mPaintYelloCircle);
        } else {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, DensityUtil.dpToPx(MainApplication.instance, 85), mPaintWhite);

        }


        if (mSetThermometer) {
            // The icon's top-left corner is 16 dp left of and 45 dp above the center, and the
            // yellow column runs from 35 dp above the center to 20 dp below it.
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.tep)), getWidth() / 2 - DensityUtil.dpToPx(MainApplication.getAppContext(), 16), getHeight() / 2 - DensityUtil.dpToPx(MainApplication.getAppContext(), 45), null);
            canvas.drawLine(getWidth() / 2, getHeight() / 2 - DensityUtil.dpToPx(MainApplication.getAppContext(), 35), getWidth() / 2, getHeight() / 2 + DensityUtil.dpToPx(MainApplication.getAppContext(), 20), mPaintTemperature);
        }
        if (mClean) {
            // The white line starts at the column's top and grows downward by mCleanProgress * 56
            // / 100 dp: progress 50 gives 28 dp and progress 100 gives 56 dp.
            canvas.drawLine(getWidth() / 2, getHeight() / 2 - DensityUtil.dpToPx(MainApplication.getAppContext(), 35), getWidth() / 2, getHeight() / 2 - DensityUtil.dpToPx(MainApplication.getAppContext(), 35) + DensityUtil.dpToPx(MainApplication.instance, mCleanProgress * 56 / 100), mPaintTrance);
        }


        for (int i = 0; i < randomWidth.length; i++) {
            if (randomWidth[i] < 0) {
                // Every slot is sized against snow3. Random.nextInt needs a positive bound, so the
                // view must be wider and taller than that bitmap at this point, or the call
                // throws.
                randomWidth[i] = new Random().nextInt(getWidth() - getBitmap(getMyPic(R.mipmap.snow3)).getWidth());
            }
        }
        for (int i = 0; i < randomHight.length; i++) {
            if (randomHight[i] == -1) {
                // Start heights lie above the view: with height 400 and a 40 px bitmap,
                // nextInt(360) minus 400 gives -400 to -41.
                randomHight[i] = new Random().nextInt(getHeight() - getBitmap(getMyPic(R.mipmap.snow3)).getHeight()) - getHeight();
            }
        }

        if (isSnowFly) {
            // Both offsets come from the animation position with integer division: position 500
            // moves flakes 50 dp down and 15 dp sideways.
            int downSnowY = DensityUtil.dpToPx(MainApplication.instance, currentSnowPosition / 10);
            int downSnowX1 = DensityUtil.dpToPx(MainApplication.instance, currentSnowPosition * 3 / 100);
            // Slots 0 to 3 drift right by the sideways offset and slots 4 to 7 drift left, and all
            // of them fall by the same amount.
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.snow1)), randomWidth[0] + downSnowX1, randomHight[0] + downSnowY, null);
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.snow1)), randomWidth[1] + downSnowX1, randomHight[1] + downSnowY, null);
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.snow2)), randomWidth[2] + downSnowX1, randomHight[2] + downSnowY, null);
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.snow3)), randomWidth[3] + downSnowX1, randomHight[3] + downSnowY, null);
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.snow4)), randomWidth[4] - downSnowX1, randomHight[4] + downSnowY, null);
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.snow2)), randomWidth[5] - downSnowX1, randomHight[5] + downSnowY, null);
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.snow3)), randomWidth[6] - downSnowX1, randomHight[6] + downSnowY, null);
            canvas.drawBitmap(getBitmap(getMyPic(R.mipmap.snow4)), randomWidth[7] - downSnowX1, randomHight[7] + downSnowY, null);

        }
        if (isDrawOk) {
            Bitmap diffBitmap = getBitmap(getMyPic(R.mipmap.finish));
            canvas.drawBitmap(diffBitmap, getWidth() / 2 - diffBitmap.getWidth() / 2, getHeight() / 2 - diffBitmap.getHeight() / 2, null);

        }


    }

    /**
     * A new Bitmap is allocated on each call, so every draw rebuilds all the images it shows.
     */
    private Bitmap getBitmap(Drawable vectorDrawable) {
        return drawableToBitmap(vectorDrawable);
    }

    private Drawable getMyPic(int resId) {
        return getResources().getDrawable(resId);
    }


    //Drawable转换成Bitmap
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, which must be positive for
        // Bitmap.createBitmap. It keeps alpha (ARGB_8888) unless the drawable reports itself as
        // opaque, in which case it uses RGB_565.
        Bitmap bitmap = Bitmap.createBitmap
                (
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565
                );
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap so that the drawable fills it when drawn onto the
        // wrapping canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    public void setValue(float value) {
        progress = value;

        invalidate();
    }

    /**
     * Changes no state; it only requests a redraw with the current values.
     */
    public void startTemp() {

        invalidate();

    }

    float mCleanProgress = 0;

    /**
     * progress is a percentage that sets the length of the white line; clean turns that line on or
     * off.
     */
    public void setClean(boolean clean, float progress) {
        mClean = clean;
        mCleanProgress = progress;
        invalidate();
    }

    private int currentSnowPosition;
    private Path mPath;

    /**
     * The position is used only to derive the fall and drift offsets in onDraw.
     */
    public void setSnowFly(boolean cleanAnimatorStart, int leftPixels) {
        isSnowFly = cleanAnimatorStart;
        currentSnowPosition = leftPixels;
        invalidate();

    }

    private boolean isSnowFly;
    private boolean isDrawOk;
    int PIC_SIZE = 10;
    /**
     * Each slot holds a flake's start position in pixels, and -1 means the slot has not been
     * placed yet.
     */
    int[] randomWidth = new int[PIC_SIZE];
    int[] randomHight = new int[PIC_SIZE];
    private int snowTimeCount = 1;

    /**
     * No invalidate here, so the finish icon appears or disappears only on the next redraw.
     */
    public void setOk(boolean is) {
        isDrawOk = is;
    }

    /**
     * Like setOk, this waits for the next redraw before the ring switch takes effect.
     */
    public void setCancelCir(boolean isCancel) {
        iscancelTwoCir = isCancel;
    }
}
