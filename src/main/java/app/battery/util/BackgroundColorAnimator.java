/*
 * Builds, starts and returns ObjectAnimators that tween a view's background color. The two fade
 * helpers are fixed-color variants of animateBackgroundColor, with the colors read from resources.
 * Callers keep the returned animator to cancel it or add listeners, and must check it for null.
 */
package app.battery.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tools.doc.battery.R;

public class BackgroundColorAnimator {
    /**
     * Animates the view's backgroundColor property. ArgbEvaluator blends each channel separately
     * instead of the packed int. Returns the started animator, or null for a null view.
     */
    public static ObjectAnimator animateBackgroundColor(View targetView, int duration, int startColor, int endColor){
        if(targetView == null){
            return null;
        }
        // The property name is resolved by reflection to View.setBackgroundColor(int); because
        // both start and end values are given, no getter is needed.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(targetView, "BackgroundColor", startColor, endColor);
        colorAnim.setDuration(duration);
        colorAnim.setEvaluator(new ArgbEvaluator()); //this evaluates color values
        colorAnim.start();
        return colorAnim;
    }

    /**
     * Goes from color_98000000 to transparent; fadeOutBackground runs the same colors in reverse.
     */
    public static ObjectAnimator fadeInBackground(View targetView, int duration){
        if(targetView == null){
            return null;
        }
        // Both colors are read from the view's own Context resources at call time, so each call
        // picks up the current resource values.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(targetView, "BackgroundColor", targetView.getContext().getResources().getColor(R.color.color_98000000), targetView.getContext().getResources().getColor(R.color.transparent));
        colorAnim.setDuration(duration);
        colorAnim.setEvaluator(new ArgbEvaluator()); //this evaluates color values
        colorAnim.start();
        return colorAnim;
    }

    /**
     * Starts from transparent, so whatever background color the view had before is replaced at the
     * first frame.
     */
    public static ObjectAnimator fadeOutBackground(View targetView, int duration){
        if(targetView == null){
            return null;
        }
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(targetView, "BackgroundColor", targetView.getContext().getResources().getColor(R.color.transparent), targetView.getContext().getResources().getColor(R.color.color_98000000));
        colorAnim.setDuration(duration);
        colorAnim.setEvaluator(new ArgbEvaluator()); //this evaluates color values
        colorAnim.start();
        return colorAnim;
    }

}
