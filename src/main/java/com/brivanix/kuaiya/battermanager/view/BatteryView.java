/*
 * Draws a battery icon whose fill follows a charge percentage, laid out either horizontally or
 * upright. The attribute constructor reads the color, orientation and level from the Battery
 * styleable. onMeasure caches the measured size in width and height. onDraw passes the canvas to
 * the horizontal or vertical routine depending on orientation, and both routines size everything
 * from the cached width and height. setPower and setColor change state and call invalidate so the
 * next draw shows the change.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tools.doc.battery.R;

/**
 * Battery绘制
 * 水平
 * orientation = 0
 * 直立
 * orientation = 1
 */
public class BatteryView extends View {

    private int mColor;//颜色
    private int mPower = 100;//目前点量
    private int orientation;//0-水平 1-直立
    /**
     * Cached view size in pixels, refreshed on every measure pass; both drawing routines derive
     * all of their geometry from these two values.
     */
    private int width;
    private int height;
    private android.graphics.Paint paint;

    private Paint mWhitePaint;

    /**
     * Reads no attributes and creates neither paint: mColor stays 0 (transparent), orientation
     * stays 0 and mPower stays 100, so the paints are created lazily at draw time.
     */
    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unset attributes fall back to white, horizontal (0) and a level of 100.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = a.getColor(R.styleable.Battery_color, Color.WHITE);
        orientation = a.getInt(R.styleable.Battery_android_orientation, 0);//0 为 水平
        mPower = a.getInt(R.styleable.Battery_power, 100);
        // Before the first measure pass these return 0; onMeasure overwrites them before any
        // drawing happens.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhitePaint.setColor(Color.WHITE);
        if (paint == null) {
            paint = new Paint();
        }


        // The TypedArray is released once all values are copied out, so it must not be read after
        // this line.
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        if (orientation == 0) {//0-水平
            drawHorizontalBattery(canvas);
        } else {//直立格式
            drawVerticalBattery(canvas);
        }

    }

    /**
     * 绘制水平生成battery
     */
    private void drawHorizontalBattery(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one twentieth of the width; for example, width 200 gives a 10 px stroke.
        float strokeWidth = width / 20.0F;
        mPaint.setStrokeWidth(strokeWidth);

        // The outline is inset by half a stroke so the whole stroke stays inside the view, and one
        // more stroke width is kept free on the right for the terminal; 200x100 with stroke 10
        // gives (5, 5, 185, 95).
        RectF rf = new RectF(strokeWidth / 2, strokeWidth / 2, width - strokeWidth - strokeWidth / 2, height - strokeWidth / 2);
        // 电池壳子
        mPaint.setColor(Color.BLACK);
        canvas.drawRect(rf, mPaint);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        //电池内容，最大绘制点量  需去除  壳子宽度
        float maxPower = width - 2 * strokeWidth;
        // The bar grows rightward from the inner edge: with width 200 and stroke 10, maxPower is
        // 180, so level 50 ends at 10 + 50 * 170 / 100 = 95 and level 100 ends at 180.
        rf = new RectF(strokeWidth, strokeWidth,
                strokeWidth + mPower * (maxPower - strokeWidth) / 100F
                , height - strokeWidth);

        // Level below 30 draws red, 30 to 49 draws blue, and 50 or more draws green.
        if (mPower < 30) {
            mPaint.setColor(Color.RED);
        }
        if (mPower >= 30 && mPower < 50) {
            mPaint.setColor(Color.BLUE);
        }
        if (mPower >= 50) {
            mPaint.setColor(Color.GREEN);
        }
        canvas.drawRect(rf, mPaint);
        // The terminal takes the last stroke width of the view and the middle half of its height;
        // 200x100 gives (190, 25, 200, 75).
        rf = new RectF(width - strokeWidth, 0.25f * height
                , width, 0.75f * height
        );
        mPaint.setColor(Color.BLACK);
        canvas.drawRect(rf, mPaint);
    }

    /**
     * 绘制直立电池
     */
    private void drawVerticalBattery(Canvas canvas) {
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        // Here the stroke scales with the height, and capPower is the truncated stroke plus a 5 px
        // gap, reserved at the top for the cap; height 200 gives stroke 10 and capPower 15.
        float strokeWidth = height / 20.0F;
        paint.setStrokeWidth(strokeWidth);
        int gap = 5;
        int capPower = (int) strokeWidth + gap;

        RectF rf = new RectF(strokeWidth / 2, //left
                strokeWidth / 2 + capPower, //top
                width - strokeWidth / 2, //right
                height - strokeWidth / 2); //bottom
        // 电池壳子

        paint.setColor(Color.WHITE);
        // The outline is stroked white at half width with round corners, then the join is set back
        // to MITER, because this paint is a field that keeps its settings between draws.
        paint.setStrokeWidth(strokeWidth / 2);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawRect(rf, paint);

        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setColor(mColor);
        paint.setStrokeWidth(0);


        //电池内容，最大绘制点量  需去除  电池头以及壳子宽度
        float maxPower = height - capPower - strokeWidth;

        //计算差值
        float deltaPower = maxPower * (100 - mPower) / 100F;
        // The fill is anchored at the bottom and its top drops as the level falls: height 200
        // gives maxPower 200 - 15 - 10 = 175, and level 60 gives delta 70, so the top is at 70 +
        // 25 = 95.
        rf = new RectF(strokeWidth, deltaPower + (capPower + strokeWidth),
                width - strokeWidth,
                height - strokeWidth);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rf, paint);
        // The cap spans from width / 2.8 to 0.66 of the width, and from y = 4 to 4 + capPower;
        // width 100 gives about 35.7 to 66.
        rf = new RectF(width / 2.8f, 4, width * 0.66f, 4 + capPower);
        // mWhitePaint is null here only after the one-argument constructor.
        if (mWhitePaint == null) {
            mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mWhitePaint.setColor(Color.WHITE);
            mWhitePaint.setStrokeWidth(999);
        }
        canvas.drawRect(rf, mWhitePaint);

    }

    /**
     * A negative level becomes 100, and values above 100 are kept as given.
     */
    public void setPower(int power) {
        mPower = power;
        if (mPower < 0) {
            mPower = 100;
        }
        invalidate();
    }

    /**
     * Only the vertical fill and outline setup read mColor; the horizontal routine draws its shell
     * and terminal in black.
     */
    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getPower() {
        return mPower;
    }
}
