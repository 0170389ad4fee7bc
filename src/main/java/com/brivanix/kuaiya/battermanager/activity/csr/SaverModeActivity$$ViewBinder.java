/*
 * ButterKnife view binder for SaverModeActivity. bind finds four required views in source by id
 * and stores each cast view in the target's field, with no click listeners. unbind nulls the same
 * four fields.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.tools.doc.battery.R;

public class SaverModeActivity$$ViewBinder<T extends SaverModeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, with the field named in its message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
        // The ad frame is required too, so a layout without it fails at bind.
        view = finder.findRequiredView(source, R.id.fl_adView_nomal_10, "field 'flAdViewNomal10'");
        target.flAdViewNomal10 = finder.castView(view, R.id.fl_adView_nomal_10,
                "field 'flAdViewNomal10'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tablayout = null;
        target.flAdViewNomal10 = null;
        target.viewpager = null;
    }
}
