package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanix.kuaiya.battermanager.view.RoundProgressBarWidthNumber;
import com.tools.doc.battery.R;

public class ShortCutActivity$$ViewBinder<T extends ShortCutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
        target.viewProgress = (RoundProgressBarWidthNumber) finder.castView(view, R.id.view_progress, "field 'viewProgress'");
        view = (View) finder.findRequiredView(source, R.id.iv_cir_left, "field 'ivCirLeft'");
        target.ivCirLeft = (ImageView) finder.castView(view, R.id.iv_cir_left, "field 'ivCirLeft'");
        view = (View) finder.findRequiredView(source, R.id.iv_cir_right, "field 'ivCirRight'");
        target.ivCirRight = (ImageView) finder.castView(view, R.id.iv_cir_right, "field 'ivCirRight'");
        view = (View) finder.findRequiredView(source, R.id.iv_cir_top, "field 'ivCirTop'");
        target.ivCirTop = (ImageView) finder.castView(view, R.id.iv_cir_top, "field 'ivCirTop'");
        view = (View) finder.findRequiredView(source, R.id.iv_cir_bottom, "field 'ivCirBottom'");
        target.ivCirBottom = (ImageView) finder.castView(view, R.id.iv_cir_bottom, "field 'ivCirBottom'");
        view = (View) finder.findRequiredView(source, R.id.rl_shortcut_cir, "field 'rlShortcutCir'");
        target.rlShortcutCir = (RelativeLayout) finder.castView(view, R.id.rl_shortcut_cir, "field 'rlShortcutCir'");
        // ll_final_top is both bound and clickable. The debouncing listener ignores repeat taps
        // that arrive before the first is handled, so one burst starts MainActivity once.
        view = (View) finder.findRequiredView(source, R.id.ll_final_top, "field 'llFinalTop' and method 'onViewClicked'");
        target.llFinalTop = (LinearLayout) finder.castView(view, R.id.ll_final_top, "field 'llFinalTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The field flAdView2 is bound to id fl_adView5. Search by the id, not the field name.
        view = (View) finder.findRequiredView(source, R.id.fl_adView5, "field 'flAdView2'");
        target.flAdView2 = (FrameLayout) finder.castView(view, R.id.fl_adView5, "field 'flAdView2'");
        view = (View) finder.findRequiredView(source, R.id.ll_final_shortcut, "field 'llFinalShortcut'");
        target.llFinalShortcut = (LinearLayout) finder.castView(view, R.id.ll_final_shortcut, "field 'llFinalShortcut'");
        view = (View) finder.findRequiredView(source, R.id.ll_final_bottom, "field 'llFinalBottom'");
        target.llFinalBottom = (LinearLayout) finder.castView(view, R.id.ll_final_bottom, "field 'llFinalBottom'");
        view = (View) finder.findRequiredView(source, R.id.tv_fsc_des, "field 'tvFscDes'");
        target.tvFscDes = (TextView) finder.castView(view, R.id.tv_fsc_des, "field 'tvFscDes'");
        view = (View) finder.findRequiredView(source, R.id.iv_cir_first_bg, "field 'ivCirFirstBg'");
        target.ivCirFirstBg = (ImageView) finder.castView(view, R.id.iv_cir_first_bg, "field 'ivCirFirstBg'");
    }

    @Override
    public void unbind(T target) {
        target.viewProgress = null;
        target.ivCirLeft = null;
        target.ivCirRight = null;
        target.ivCirTop = null;
        target.ivCirBottom = null;
        target.rlShortcutCir = null;
        target.llFinalTop = null;
        target.flAdView2 = null;
        target.llFinalShortcut = null;
        target.llFinalBottom = null;
        target.tvFscDes = null;
        target.ivCirFirstBg = null;
    }
}
