/*
 * Small sizing helpers: resolving a measure spec against a preferred size, converting dp to
 * pixels, and reversing an array in place.
 */
package app.battery.util;

import android.content.Context;
import android.view.View;

public class LayoutUtils {
    /**
     * EXACTLY returns the spec size, AT_MOST caps the preferred size at it, and any other mode
     * keeps the preferred size. AT_MOST 300 with a default of 500 gives 300.
     */
    public static int measure(int measureSpec, int defaultSize) {
        int ret = defaultSize;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            ret = size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            ret = Math.min(defaultSize, size);
        }
        return ret;
    }

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 10.3 dp at density 1.5 is 15.45, and adding 0.5 truncates to
        // 15. For -10.3 the result is -15.
        return (int) (dpValue * density + 0.5f * (dpValue >= 0 ? 1 : -1));
    }

    /**
     * Swaps pairs from both ends toward the middle, mutating and returning the same array. With an
     * odd length the middle element stays put.
     */
    public static <T> T[] reverse(T[] input) {
        if (input == null) {
            return null;
        }
        int i = 0;
        int length = input.length;
        for (; i < length / 2; i++) {
            T temp = input[i];
            input[i] = input[length - i - 1];
            input[length - i - 1] = temp;
        }
        return input;
    }
}
