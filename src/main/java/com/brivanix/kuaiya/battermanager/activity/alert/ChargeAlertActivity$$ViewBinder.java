/*
 * Connects the charge report layout's views to ChargeAlertActivity's fields. bind looks up each id
 * as a required view, casts it to the field's type and assigns it. It also gives the close icon
 * and the whole-card layout a debouncing click listener that forwards to onViewClicked. unbind
 * clears all twelve fields.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class ChargeAlertActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.alert.ChargeAlertActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * If any id is missing from the layout, findRequiredView throws with the quoted field
     * description. Binding must therefore run after setContentView, which the activity's onCreate
     * does before touching any view.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_aac_status, "field 'ivAacStatus'");
        target.ivAacStatus = finder.castView(view, R.id.iv_aac_status, "field 'ivAacStatus'");
        view = finder.findRequiredView(source, R.id.ll_aac_bg, "field 'llAacBg'");
        target.llAacBg = finder.castView(view, R.id.ll_aac_bg, "field 'llAacBg'");
        view = finder.findRequiredView(source, R.id.tv_aac_status, "field 'tvAacStatus'");
        target.tvAacStatus = finder.castView(view, R.id.tv_aac_status, "field 'tvAacStatus'");
        view = finder.findRequiredView(source, R.id.rl_aac_backcolor, "field 'rlAacBackcolor'");
        target.rlAacBackcolor = finder.castView(view, R.id.rl_aac_backcolor, "field 'rlAacBackcolor'");
        view = finder.findRequiredView(source, R.id.tv_aac_chargetime, "field 'tvAacChargetime'");
        target.tvAacChargetime = finder.castView(view, R.id.tv_aac_chargetime, "field 'tvAacChargetime'");
        view = finder.findRequiredView(source, R.id.tv_aac_overcharge, "field 'tvAacOvercharge'");
        target.tvAacOvercharge = finder.castView(view, R.id.tv_aac_overcharge, "field 'tvAacOvercharge'");
        view = finder.findRequiredView(source, R.id.tv_aac_totalcahge, "field 'tvAacTotalcahge'");
        target.tvAacTotalcahge = finder.castView(view, R.id.tv_aac_totalcahge, "field 'tvAacTotalcahge'");
        // The ad container is bound like any other view; the activity passes it to the banner ad
        // helper.
        view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
        target.flAd = finder.castView(view, R.id.fl_ad, "field 'flAd'");
        // The debouncing listener drops rapid repeat taps on the close icon, so onViewClicked is
        // not entered twice for one double tap.
        view = finder.findRequiredView(source, R.id.iv_aac_close, "field 'ivAacClose' and method 'onViewClicked'");
        target.ivAacClose = finder.castView(view, R.id.iv_aac_close, "field 'ivAacClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The whole card is also clickable and shares the same handler; onViewClicked tells it
        // apart from the close icon by id.
        view = finder.findRequiredView(source, R.id.ll_aac_all, "field 'llAacAll' and method 'onViewClicked'");
        target.llAacAll = finder.castView(view, R.id.ll_aac_all, "field 'llAacAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cast target is MKLoader, so the layout element with this id must be that view type
        // or castView fails.
        view = finder.findRequiredView(source, R.id.view_mlloader, "field 'viewMlloader'");
        target.viewMlloader = finder.castView(view, R.id.view_mlloader, "field 'viewMlloader'");
        view = finder.findRequiredView(source, R.id.rl_ad_bottom, "field 'rlAdBottom'");
        target.rlAdBottom = finder.castView(view, R.id.rl_ad_bottom, "field 'rlAdBottom'");
    }

    /**
     * After this, any pending handler message or animator callback that touches these fields would
     * hit nulls.
     */
    @Override public void unbind(T target) {
        target.ivAacStatus = null;
        target.llAacBg = null;
        target.tvAacStatus = null;
        target.rlAacBackcolor = null;
        target.tvAacChargetime = null;
        target.tvAacOvercharge = null;
        target.tvAacTotalcahge = null;
        target.flAd = null;
        target.ivAacClose = null;
        target.llAacAll = null;
        target.viewMlloader = null;
        target.rlAdBottom = null;
    }
}
