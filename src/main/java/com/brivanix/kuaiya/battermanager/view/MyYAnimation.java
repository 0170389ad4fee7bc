/*
 * Spins the target view one full turn about the vertical line through its middle, at even speed
 * over 800 ms, building each frame's matrix with a Camera.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a view once round its vertical centre line, in 3D.
 */
public class MyYAnimation extends Animation {

    private final Camera camera = new Camera();
    private int centerX;
    private int centerY;

    public MyYAnimation() {
        setDuration(800);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // Save and restore wrap the rotation so each frame starts from a flat camera and does not
        // add to the last angle.
        camera.save();
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin before the turn and back after makes the view pivot on
        // its middle, not on its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
