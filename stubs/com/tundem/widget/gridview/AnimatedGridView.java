// Stand-in for the animated grid view library (com.tundem.widget.gridview.AnimatedGridView), which no
// registry serves. A GridView whose rows slide out and fade, then leave its AnimatedAdapter.
package com.tundem.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.tundem.widget.gridview.adapter.AnimatedAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AnimatedGridView extends GridView {

    public AnimatedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animates the shown views of the given rows (0 is the adapter's first row) away over duration
     * ms, then has the adapter remove their items and refreshes the grid.
     */
    public void animateDeleteRow(Set<Integer> rows, int duration) {
        final AnimatedAdapter adapter = (AnimatedAdapter) getAdapter();
        int columns = Math.max(1, getNumColumns());
        final List<Integer> positions = new ArrayList<>();
        for (int row : rows) {
            int end = Math.min((row + 1) * columns, adapter.getCount());
            for (int position = row * columns; position < end; position++) {
                positions.add(position);
            }
        }
        final List<View> views = new ArrayList<>();
        for (int position : positions) {
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child != null) {
                views.add(child);
                child.animate().alpha(0f).translationX(-child.getWidth()).setDuration(duration);
            }
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views are reused for the items that move up, so they are put back first.
                for (View view : views) {
                    view.animate().cancel();
                    view.setAlpha(1f);
                    view.setTranslationX(0f);
                }
                Collections.sort(positions, Collections.<Integer>reverseOrder());
                for (int position : positions) {
                    adapter.removeItem(position);
                }
                adapter.notifyDataSetChanged();
            }
        }, duration);
    }
}
