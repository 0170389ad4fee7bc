/*
 * Connects the views of ChargeBoostActivity's layout to its fields and routes their clicks back to
 * it. bind runs once per binding. For each of seventeen ids it asks the Finder for the view under
 * the source, casts it to the field's type and stores it on the target. Six of those views also
 * get a debouncing click listener that forwards to target.onViewClicked. unbind clears the same
 * seventeen fields.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

/**
 * The generic bound lets one binder serve ChargeBoostActivity or any subclass, since every field
 * is written through T.
 */
public class ChargeBoostActivity$$ViewBinder<T extends ChargeBoostActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The description string passed with each lookup names the field, and the handler if there is
     * one, so the error raised for a missing required id says what could not be bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every id that also needs a listener, so the cast field and the
        // listener act on the same looked-up view.
        View view;
        view = finder.findRequiredView(source, R.id.iv_aac_close, "field 'ivAacClose' and method 'onViewClicked'");
        target.ivAacClose = finder.castView(view, R.id.iv_aac_close, "field 'ivAacClose'");
        // DebouncingOnClickListener drops a repeat click that arrives before the first one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same handler, which branches on the view id, so any
                // id that gets a listener here must also have a case in onViewClicked.
                target.onViewClicked(v);
            }
        });
        // Views that need no listener are looked up and cast in a single expression, with no local
        // kept.
        target.llAacBg = finder.castView(finder.findRequiredView(source, R.id.ll_aac_bg, "field 'llAacBg'"), R.id.ll_aac_bg, "field 'llAacBg'");
        view = finder.findRequiredView(source, R.id.rl_aac_backcolor, "field 'rlAacBackcolor' and method 'onViewClicked'");
        target.rlAacBackcolor = finder.castView(view, R.id.rl_aac_backcolor, "field 'rlAacBackcolor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_aabc_boost, "field 'llAabcBoost' and method 'onViewClicked'");
        target.llAabcBoost = finder.castView(view, R.id.ll_aabc_boost, "field 'llAabcBoost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_aabc_cpu, "field 'llAabcCpu' and method 'onViewClicked'");
        target.llAabcCpu = finder.castView(view, R.id.ll_aabc_cpu, "field 'llAabcCpu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_aabc_batterycenter, "field 'llAabcBatterycenter' and method 'onViewClicked'");
        target.llAabcBatterycenter = finder.castView(view, R.id.ll_aabc_batterycenter, "field 'llAabcBatterycenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The Finder casts the loader view to the field's declared MKLoader type. If the layout
        // holds a different view class under this id, binding fails here instead of later.
        target.viewMlloader = finder.castView(finder.findRequiredView(source, R.id.view_mlloader, "field 'viewMlloader'"), R.id.view_mlloader, "field 'viewMlloader'");
        target.flAd = finder.castView(finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'"), R.id.fl_ad, "field 'flAd'");
        target.llAacAll = finder.castView(finder.findRequiredView(source, R.id.ll_aac_all, "field 'llAacAll'"), R.id.ll_aac_all, "field 'llAacAll'");
        target.tvAabcBoost = finder.castView(finder.findRequiredView(source, R.id.tv_aabc_boost, "field 'tvAabcBoost'"), R.id.tv_aabc_boost, "field 'tvAabcBoost'");
        target.tvAabcCool = finder.castView(finder.findRequiredView(source, R.id.tv_aabc_cool, "field 'tvAabcCool'"), R.id.tv_aabc_cool, "field 'tvAabcCool'");
        target.tvAabcHeath = finder.castView(finder.findRequiredView(source, R.id.tv_aabc_heath, "field 'tvAabcHeath'"), R.id.tv_aabc_heath, "field 'tvAabcHeath'");
        view = finder.findRequiredView(source, R.id.bt_aabc_batterycenter, "field 'btAabcBatterycenter' and method 'onViewClicked'");
        target.btAabcBatterycenter = finder.castView(view, R.id.bt_aabc_batterycenter, "field 'btAabcBatterycenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAabcBoostBottom = finder.castView(finder.findRequiredView(source, R.id.tv_aabc_boost_bottom, "field 'tvAabcBoostBottom'"), R.id.tv_aabc_boost_bottom, "field 'tvAabcBoostBottom'");
        target.tvAabcCoolBottom = finder.castView(finder.findRequiredView(source, R.id.tv_aabc_cool_bottom, "field 'tvAabcCoolBottom'"), R.id.tv_aabc_cool_bottom, "field 'tvAabcCoolBottom'");
        target.tvAabcHeathBottom = finder.castView(finder.findRequiredView(source, R.id.tv_aabc_heath_bottom, "field 'tvAabcHeathBottom'"), R.id.tv_aabc_heath_bottom, "field 'tvAabcHeathBottom'");
        target.rlAdBottom = finder.castView(finder.findRequiredView(source, R.id.rl_ad_bottom, "field 'rlAdBottom'"), R.id.rl_ad_bottom, "field 'rlAdBottom'");
    }

    /**
     * Nulls every field set in bind so the target drops its view references. Listeners stay
     * attached to the views themselves. A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.ivAacClose = null;
        target.llAacBg = null;
        target.rlAacBackcolor = null;
        target.llAabcBoost = null;
        target.llAabcCpu = null;
        target.llAabcBatterycenter = null;
        target.viewMlloader = null;
        target.flAd = null;
        target.llAacAll = null;
        target.tvAabcBoost = null;
        target.tvAabcCool = null;
        target.tvAabcHeath = null;
        target.btAabcBatterycenter = null;
        target.tvAabcBoostBottom = null;
        target.tvAabcCoolBottom = null;
        target.tvAabcHeathBottom = null;
        target.rlAdBottom = null;
    }
}
