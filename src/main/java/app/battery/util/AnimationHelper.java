/*
 * Runs a linear, simultaneous X and Y scale animation on a view and returns the already-started
 * set so callers can cancel it or add listeners.
 */
package app.battery.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationHelper {
	
	public static AnimatorSet playScaleAnimator(View target,int duration,boolean isZoomIn){
		float[] floatArray;
		// Zooming in shrinks the view from full size 1 down to 0; otherwise it grows from 0 to 1.
		if(isZoomIn){
			floatArray = new float[]{1.f, 0.f};
		}else{
			floatArray = new float[]{0.f, 1.f};
		}
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "ScaleX", floatArray);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "ScaleY", floatArray);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(scaleXAnimator,scaleYAnimator);
		animatorSet.setDuration(duration);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.start();
		return animatorSet;
	}
	
	
}
