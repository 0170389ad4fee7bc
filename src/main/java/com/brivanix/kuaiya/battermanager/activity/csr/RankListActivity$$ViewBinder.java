/*
 * ButterKnife view binder for RankListActivity. bind finds five required views in source by id and
 * stores each cast view in the target's matching field. It also gives the checkbox and its row
 * click listeners that forward to onViewClicked. unbind nulls the same five fields.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

public class RankListActivity$$ViewBinder<T extends RankListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the text names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.battery_use_time, "field 'batteryUseTime'");
        target.batteryUseTime = finder.castView(view, R.id.battery_use_time,
                "field 'batteryUseTime'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        // This view serves both a field and a click method, so both are named in the error text.
        view = finder.findRequiredView(source, R.id.cb_brl, "field 'cbBrl' and method 'onViewClicked'");
        target.cbBrl = finder.castView(view, R.id.cb_brl, "field 'cbBrl'");
        // The debouncing listener ignores a click that follows another before the next frame, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_brl, "field 'llBrl' and method 'onViewClicked'");
        target.llBrl = finder.castView(view, R.id.ll_brl, "field 'llBrl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners stay on the views.
        target.toolbar = null;
        target.batteryUseTime = null;
        target.recyclerview = null;
        target.cbBrl = null;
        target.llBrl = null;
    }
}
