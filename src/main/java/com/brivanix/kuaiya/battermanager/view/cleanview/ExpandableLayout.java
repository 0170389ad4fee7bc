/*
 * Uses the view's visibility as the panel's only state. Show and hide switch between visible and
 * gone, so a closed panel takes no space in the row.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The details panel under a junk row: a vertical list that is shown or hidden as a whole. It
 * starts hidden.
 */
public class ExpandableLayout extends LinearLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public boolean isOpened() {
        // A panel that other code has made invisible also counts as closed.
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
