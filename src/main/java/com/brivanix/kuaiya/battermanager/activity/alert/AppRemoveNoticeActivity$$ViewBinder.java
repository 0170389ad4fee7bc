/*
 * Connects the views of the app-removal notice layout to AppRemoveNoticeActivity's fields and
 * click handler. ButterKnife.bind(this) in the activity reaches bind here. bind looks up each view
 * by id in the source, casts it to the field's type and stores it on the target. Three of the
 * views also get a click listener that forwards to the activity's onViewClicked. unbind sets all
 * sixteen of those fields back to null.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

/**
 * T is bounded by the activity type so the binder can write its package-private fields directly.
 * ButterKnife finds this binder by the activity's class name followed by $$ViewBinder, so the two
 * names must stay in step.
 */
public class AppRemoveNoticeActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.alert.AppRemoveNoticeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is missing from the inflated layout, findRequiredView
     * throws, and the quoted text names the field in the error. Binding therefore only works after
     * setContentView, and an id removed from the layout must also be removed here and from the
     * activity.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_app_logo, "field 'mIvAppLogo'");
        target.mIvAppLogo = finder.castView(view, R.id.iv_app_logo, "field 'mIvAppLogo'");
        view = finder.findRequiredView(source, R.id.tv_residual_files_found, "field 'mTvResidualFilesFound'");
        target.mTvResidualFilesFound = finder.castView(view, R.id.tv_residual_files_found, "field 'mTvResidualFilesFound'");
        // The description names both a field and a method because this view is stored and also
        // gets a click listener below.
        view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop' and method 'onViewClicked'");
        target.mLlTop = finder.castView(view, R.id.ll_top, "field 'mLlTop'");
        // The debouncing listener drops rapid repeat clicks, so a double tap on the top area does
        // not launch the main screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields declared as plain View are assigned without castView, since no narrower type is
        // needed.
        view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mViewLine = view;
        view = finder.findRequiredView(source, R.id.view_orange_small, "field 'mViewOrangeSmall'");
        target.mViewOrangeSmall = view;
        view = finder.findRequiredView(source, R.id.tv_ad_junk, "field 'mTvAdJunk'");
        target.mTvAdJunk = finder.castView(view, R.id.tv_ad_junk, "field 'mTvAdJunk'");
        view = finder.findRequiredView(source, R.id.rl_ad_junk, "field 'mRlAdJunk'");
        target.mRlAdJunk = finder.castView(view, R.id.rl_ad_junk, "field 'mRlAdJunk'");
        view = finder.findRequiredView(source, R.id.view_red_small, "field 'mViewRedSmall'");
        target.mViewRedSmall = view;
        view = finder.findRequiredView(source, R.id.tv_app_cache, "field 'mTvAppCache'");
        target.mTvAppCache = finder.castView(view, R.id.tv_app_cache, "field 'mTvAppCache'");
        view = finder.findRequiredView(source, R.id.rl_app_cache, "field 'mRlAppCache'");
        target.mRlAppCache = finder.castView(view, R.id.rl_app_cache, "field 'mRlAppCache'");
        view = finder.findRequiredView(source, R.id.view_green_small, "field 'mViewGreenSmall'");
        target.mViewGreenSmall = view;
        view = finder.findRequiredView(source, R.id.tv_other_junk, "field 'mTvOtherJunk'");
        target.mTvOtherJunk = finder.castView(view, R.id.tv_other_junk, "field 'mTvOtherJunk'");
        view = finder.findRequiredView(source, R.id.rl_other_junk, "field 'mRlOtherJunk'");
        target.mRlOtherJunk = finder.castView(view, R.id.rl_other_junk, "field 'mRlOtherJunk'");
        view = finder.findRequiredView(source, R.id.btn_clean_now, "field 'mBtnCleanNow' and method 'onViewClicked'");
        target.mBtnCleanNow = finder.castView(view, R.id.btn_clean_now, "field 'mBtnCleanNow'");
        // The clean-now button forwards to the same onViewClicked, which tells the views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
        // The close icon also forwards to onViewClicked, where its branch finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The root layout is bound last, as a LinearLayout cast.
        view = finder.findRequiredView(source, R.id.activity_delete_app, "field 'mActivityDeleteApp'");
        target.mActivityDeleteApp = finder.castView(view, R.id.activity_delete_app, "field 'mActivityDeleteApp'");
    }

    /**
     * After this, the activity no longer holds its views, and any later code that touches these
     * fields gets a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.mIvAppLogo = null;
        target.mTvResidualFilesFound = null;
        target.mLlTop = null;
        target.mViewLine = null;
        target.mViewOrangeSmall = null;
        target.mTvAdJunk = null;
        target.mRlAdJunk = null;
        target.mViewRedSmall = null;
        target.mTvAppCache = null;
        target.mRlAppCache = null;
        target.mViewGreenSmall = null;
        target.mTvOtherJunk = null;
        target.mRlOtherJunk = null;
        target.mBtnCleanNow = null;
        target.mIvClose = null;
        target.mActivityDeleteApp = null;
    }
}
