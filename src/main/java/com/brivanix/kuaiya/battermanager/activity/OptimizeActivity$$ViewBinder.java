/*
 * Connects OptimizeActivity's annotated view fields to the views of its layout, and later releases
 * them. ButterKnife.bind(this) in the activity's onCreate reaches bind, which fills every field in
 * one pass. unbind clears the same fields again. The two methods have to stay in step with the
 * activity's @Bind fields: a field added there needs both a lookup line in bind and a matching
 * null assignment in unbind.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tools.doc.battery.R;

/**
 * View Binder 绑定类<br>
 * 作用：查找View 等相应操作
 */
public class OptimizeActivity$$ViewBinder<T extends OptimizeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line looks up one ID in source through finder, casts the view to the declared type of
     * the target field and stores it. The quoted field text only feeds error messages, so it
     * should name the field being assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the layout has no view with that ID, and castView throws
        // when the view has another type. A layout change that drops or retypes one of these views
        // therefore stops bind at that line, and every later field stays unset.
        target.checkView = finder.castView((View) finder.findRequiredView(source, R.id.check_view, "field 'checkView'"), R.id.check_view, "field 'checkView'");
        target.llOptimize = finder.castView((View) finder.findRequiredView(source, R.id.ll_optimize, "field 'llOptimize'"), R.id.ll_optimize, "field 'llOptimize'");
        target.ivAoCirBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_ao_cir_bg, "field 'ivAoCirBg'"), R.id.iv_ao_cir_bg, "field 'ivAoCirBg'");
        target.rlOptimizeTop = finder.castView((View) finder.findRequiredView(source, R.id.rl_optimize_top, "field 'rlOptimizeTop'"), R.id.rl_optimize_top, "field 'rlOptimizeTop'");
        target.tvAoTimeH3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_ao_time_h3, "field 'tvAoTimeH3'"), R.id.tv_ao_time_h3, "field 'tvAoTimeH3'");
        target.tvAoTimeM3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_ao_time_m3, "field 'tvAoTimeM3'"), R.id.tv_ao_time_m3, "field 'tvAoTimeM3'");
        target.llAoTime3 = finder.castView((View) finder.findRequiredView(source, R.id.ll_ao_time_3, "field 'llAoTime3'"), R.id.ll_ao_time_3, "field 'llAoTime3'");
        target.tvAoTimeH1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_ao_time_h1, "field 'tvAoTimeH1'"), R.id.tv_ao_time_h1, "field 'tvAoTimeH1'");
        target.tvAoTimeM1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_ao_time_m1, "field 'tvAoTimeM1'"), R.id.tv_ao_time_m1, "field 'tvAoTimeM1'");
        target.llAoTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_ao_time, "field 'llAoTime'"), R.id.ll_ao_time, "field 'llAoTime'");
        target.tvAoState = finder.castView((View) finder.findRequiredView(source, R.id.tv_ao_state, "field 'tvAoState'"), R.id.tv_ao_state, "field 'tvAoState'");
        target.tvAoCleanState = finder.castView((View) finder.findRequiredView(source, R.id.tv_ao_clean_state, "field 'tvAoCleanState'"), R.id.tv_ao_clean_state, "field 'tvAoCleanState'");
        target.tvAoTimeH2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_ao_time_h2, "field 'tvAoTimeH2'"), R.id.tv_ao_time_h2, "field 'tvAoTimeH2'");
        target.tvAoTimeM2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_ao_time_m2, "field 'tvAoTimeM2'"), R.id.tv_ao_time_m2, "field 'tvAoTimeM2'");
        target.llAoTime2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_ao_time_2, "field 'llAoTime2'"), R.id.ll_ao_time_2, "field 'llAoTime2'");
        target.flOptimize1 = finder.castView((View) finder.findRequiredView(source, R.id.fl_optimize1, "field 'flOptimize1'"), R.id.fl_optimize1, "field 'flOptimize1'");
        target.llCustomDialogOptimize = finder.castView((View) finder.findRequiredView(source, R.id.ll_custom_dialog_optimize, "field 'llCustomDialogOptimize'"), R.id.ll_custom_dialog_optimize, "field 'llCustomDialogOptimize'");
        target.rlOptimizeMain = finder.castView((View) finder.findRequiredView(source, R.id.rl_optimize_main, "field 'rlOptimizeMain'"), R.id.rl_optimize_main, "field 'rlOptimizeMain'");
        target.ivCheckviewStart1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_checkview_start1, "field 'ivCheckviewStart1'"), R.id.iv_checkview_start1, "field 'ivCheckviewStart1'");
        target.ivCheckviewStart2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_checkview_start2, "field 'ivCheckviewStart2'"), R.id.iv_checkview_start2, "field 'ivCheckviewStart2'");
        target.ivCheckviewStart3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_checkview_start3, "field 'ivCheckviewStart3'"), R.id.iv_checkview_start3, "field 'ivCheckviewStart3'");
        target.rlOtStart = finder.castView((View) finder.findRequiredView(source, R.id.rl_ot_start, "field 'rlOtStart'"), R.id.rl_ot_start, "field 'rlOtStart'");
        target.myGridview = finder.castView((View) finder.findRequiredView(source, R.id.my_gridview, "field 'myGridview'"), R.id.my_gridview, "field 'myGridview'");
        // The ID here is R.id.toolbar, which does not follow the field name the way the other IDs
        // do, so a rename must change both sides together.
        target.mToolBar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'"), R.id.toolbar, "field 'mToolBar'");
    }

    /**
     * Sets each field that bind filled back to null, which drops the activity's references to the
     * views. Until bind runs again, any use of those fields on target meets null.
     */
    @Override
    public void unbind(T target) {
        target.checkView = null;
        target.llOptimize = null;
        target.ivAoCirBg = null;
        target.rlOptimizeTop = null;
        target.tvAoTimeH3 = null;
        target.tvAoTimeM3 = null;
        target.llAoTime3 = null;
        target.tvAoTimeH1 = null;
        target.tvAoTimeM1 = null;
        target.llAoTime = null;
        target.tvAoState = null;
        target.tvAoCleanState = null;
        target.tvAoTimeH2 = null;
        target.tvAoTimeM2 = null;
        target.llAoTime2 = null;
        target.flOptimize1 = null;
        target.llCustomDialogOptimize = null;
        target.rlOptimizeMain = null;
        target.ivCheckviewStart1 = null;
        target.ivCheckviewStart2 = null;
        target.ivCheckviewStart3 = null;
        target.rlOtStart = null;
        target.myGridview = null;
        target.mToolBar = null;
    }
}
