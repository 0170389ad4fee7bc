package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class ChargeBoostActivity$$ViewBinder<T extends ChargeBoostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id. The string names the field and
        // method in that error.
        view = (View) finder.findRequiredView(source, R.id.iv_aac_close, "field 'ivAacClose' and method 'onViewClicked'");
        target.ivAacClose = (ImageView) finder.castView(view, R.id.iv_aac_close, "field 'ivAacClose'");
        // The debouncing listener ignores further clicks until the first is handled, so a double
        // tap cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are only looked up, cast and assigned.
        target.llAacBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_aac_bg, "field 'llAacBg'"), R.id.ll_aac_bg, "field 'llAacBg'");
        view = (View) finder.findRequiredView(source, R.id.rl_aac_backcolor, "field 'rlAacBackcolor' and method 'onViewClicked'");
        target.rlAacBackcolor = (RelativeLayout) finder.castView(view, R.id.rl_aac_backcolor, "field 'rlAacBackcolor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_aabc_boost, "field 'llAabcBoost' and method 'onViewClicked'");
        target.llAabcBoost = (LinearLayout) finder.castView(view, R.id.ll_aabc_boost, "field 'llAabcBoost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_aabc_cpu, "field 'llAabcCpu' and method 'onViewClicked'");
        target.llAabcCpu = (LinearLayout) finder.castView(view, R.id.ll_aabc_cpu, "field 'llAabcCpu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_aabc_batterycenter, "field 'llAabcBatterycenter' and method 'onViewClicked'");
        target.llAabcBatterycenter = (LinearLayout) finder.castView(view, R.id.ll_aabc_batterycenter, "field 'llAabcBatterycenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewMlloader = (MKLoader) finder.castView((View) finder.findRequiredView(source, R.id.view_mlloader, "field 'viewMlloader'"), R.id.view_mlloader, "field 'viewMlloader'");
        target.flAd = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'"), R.id.fl_ad, "field 'flAd'");
        target.llAacAll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_aac_all, "field 'llAacAll'"), R.id.ll_aac_all, "field 'llAacAll'");
        target.tvAabcBoost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_aabc_boost, "field 'tvAabcBoost'"), R.id.tv_aabc_boost, "field 'tvAabcBoost'");
        target.tvAabcCool = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_aabc_cool, "field 'tvAabcCool'"), R.id.tv_aabc_cool, "field 'tvAabcCool'");
        target.tvAabcHeath = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_aabc_heath, "field 'tvAabcHeath'"), R.id.tv_aabc_heath, "field 'tvAabcHeath'");
        // This button and ll_aabc_batterycenter share one case in onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.bt_aabc_batterycenter, "field 'btAabcBatterycenter' and method 'onViewClicked'");
        target.btAabcBatterycenter = (Button) finder.castView(view, R.id.bt_aabc_batterycenter, "field 'btAabcBatterycenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAabcBoostBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_aabc_boost_bottom, "field 'tvAabcBoostBottom'"), R.id.tv_aabc_boost_bottom, "field 'tvAabcBoostBottom'");
        target.tvAabcCoolBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_aabc_cool_bottom, "field 'tvAabcCoolBottom'"), R.id.tv_aabc_cool_bottom, "field 'tvAabcCoolBottom'");
        target.tvAabcHeathBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_aabc_heath_bottom, "field 'tvAabcHeathBottom'"), R.id.tv_aabc_heath_bottom, "field 'tvAabcHeathBottom'");
        target.rlAdBottom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad_bottom, "field 'rlAdBottom'"), R.id.rl_ad_bottom, "field 'rlAdBottom'");
    }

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
