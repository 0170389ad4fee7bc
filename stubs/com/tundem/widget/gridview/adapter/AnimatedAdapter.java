// Stand-in for the animated grid view library's adapter base
// (com.tundem.widget.gridview.adapter.AnimatedAdapter), which no registry serves. The subclass holds
// the items; AnimatedGridView has it remove them.
package com.tundem.widget.gridview.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AnimatedAdapter extends BaseAdapter {

    public abstract void removeItem(int position);

    /**
     * Called before the subclass adds the item. Unless softAdd, the grid is refreshed once the add
     * is done.
     */
    public void addItem(Object item, boolean softAdd) {
        if (!softAdd) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The base binds nothing: it hands back the view it was given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
