/*
 * Gives the shimmer library's frame layout a local name and adds no behaviour. The two-argument
 * constructor is the one that layout inflation calls.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The daily report's shimmering ranking card. The shimmer itself is the served
 * com.facebook.shimmer library's layout, whose API (setAngle with MaskAngle,
 * start/stopShimmerAnimation) this class inherits.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
