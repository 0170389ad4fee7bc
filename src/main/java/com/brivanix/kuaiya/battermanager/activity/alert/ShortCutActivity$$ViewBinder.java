/*
 * Connects a ShortCutActivity to its layout. bind looks up each required view by id in source,
 * casts it to the type of the matching field and stores it on the target. The click on the top
 * final panel is routed through a debouncing listener to onViewClicked. unbind sets those same
 * fields back to null, so bind must run before the activity uses any of them.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

public class ShortCutActivity$$ViewBinder<T extends ShortCutActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes the same two steps. findRequiredView finds the id in source and fails with
     * the quoted description if it is absent. castView then converts the view to the field's
     * declared type. A layout that lacks any of these ids stops binding at that view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
        target.viewProgress = finder.castView(view, R.id.view_progress, "field 'viewProgress'");
        view = finder.findRequiredView(source, R.id.iv_cir_left, "field 'ivCirLeft'");
        target.ivCirLeft = finder.castView(view, R.id.iv_cir_left, "field 'ivCirLeft'");
        view = finder.findRequiredView(source, R.id.iv_cir_right, "field 'ivCirRight'");
        target.ivCirRight = finder.castView(view, R.id.iv_cir_right, "field 'ivCirRight'");
        view = finder.findRequiredView(source, R.id.iv_cir_top, "field 'ivCirTop'");
        target.ivCirTop = finder.castView(view, R.id.iv_cir_top, "field 'ivCirTop'");
        view = finder.findRequiredView(source, R.id.iv_cir_bottom, "field 'ivCirBottom'");
        target.ivCirBottom = finder.castView(view, R.id.iv_cir_bottom, "field 'ivCirBottom'");
        view = finder.findRequiredView(source, R.id.rl_shortcut_cir, "field 'rlShortcutCir'");
        target.rlShortcutCir = finder.castView(view, R.id.rl_shortcut_cir, "field 'rlShortcutCir'");
        // The description names both the field and onViewClicked because this one view also gets a
        // click listener.
        view = finder.findRequiredView(source, R.id.ll_final_top, "field 'llFinalTop' and method 'onViewClicked'");
        target.llFinalTop = finder.castView(view, R.id.ll_final_top, "field 'llFinalTop'");
        // DebouncingOnClickListener drops further clicks that arrive before the previous one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.fl_adView5, "field 'flAdView5'");
        target.flAdView5 = finder.castView(view, R.id.fl_adView5, "field 'flAdView5'");
        view = finder.findRequiredView(source, R.id.ll_final_shortcut, "field 'llFinalShortcut'");
        target.llFinalShortcut = finder.castView(view, R.id.ll_final_shortcut, "field 'llFinalShortcut'");
        view = finder.findRequiredView(source, R.id.ll_final_bottom, "field 'llFinalBottom'");
        target.llFinalBottom = finder.castView(view, R.id.ll_final_bottom, "field 'llFinalBottom'");
        view = finder.findRequiredView(source, R.id.tv_fsc_des, "field 'tvFscDes'");
        target.tvFscDes = finder.castView(view, R.id.tv_fsc_des, "field 'tvFscDes'");
        view = finder.findRequiredView(source, R.id.iv_cir_first_bg, "field 'ivCirFirstBg'");
        target.ivCirFirstBg = finder.castView(view, R.id.iv_cir_first_bg, "field 'ivCirFirstBg'");
    }

    /**
     * Clears exactly the twelve fields that bind assigned; the click listener stays attached to
     * the view itself.
     */
    @Override
    public void unbind(T target) {
        target.viewProgress = null;
        target.ivCirLeft = null;
        target.ivCirRight = null;
        target.ivCirTop = null;
        target.ivCirBottom = null;
        target.rlShortcutCir = null;
        target.llFinalTop = null;
        target.flAdView5 = null;
        target.llFinalShortcut = null;
        target.llFinalBottom = null;
        target.tvFscDes = null;
        target.ivCirFirstBg = null;
    }
}
