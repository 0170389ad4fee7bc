/*
 * Looks up each view of ChargeFullAlertActivity's layout by id in the given source and casts it
 * into the matching target field. The four clickable views are hooked to the target's single
 * onViewClicked handler through debouncing listeners. unbind clears the same twelve fields, so the
 * activity no longer holds the view references. bind must run after the layout has been set,
 * because every lookup is required and fails if an id is missing.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;

import butterknife.ButterKnife;

import com.tools.doc.battery.R;

public class ChargeFullAlertActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.alert.ChargeFullAlertActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each id: it holds the found view for the cast, then serves as the
   * listener host, and the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failed required lookup
    // reports which binding was missing.
    view = finder.findRequiredView(source, R.id.iv_aac_close, "field 'ivAacClose' and method 'onViewClicked'");
    target.ivAacClose = finder.castView(view, R.id.iv_aac_close, "field 'ivAacClose'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a rapid double tap reaches onViewClicked once; the handler switches
    // on p0's id to tell the four views apart.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_aac_bg, "field 'llAacBg'");
    target.llAacBg = finder.castView(view, R.id.ll_aac_bg, "field 'llAacBg'");
    view = finder.findRequiredView(source, R.id.rl_aac_backcolor, "field 'rlAacBackcolor'");
    target.rlAacBackcolor = finder.castView(view, R.id.rl_aac_backcolor, "field 'rlAacBackcolor'");
    // The second clickable view; like the others, it forwards to the same onViewClicked, where
    // this id shares a branch with the battery-center button.
    view = finder.findRequiredView(source, R.id.ll_cfaa_all_anim, "field 'llCfaaAllAnim' and method 'onViewClicked'");
    target.llCfaaAllAnim = finder.castView(view, R.id.ll_cfaa_all_anim, "field 'llCfaaAllAnim'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_mlloader, "field 'viewMlloader'");
    target.viewMlloader = finder.castView(view, R.id.view_mlloader, "field 'viewMlloader'");
    view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
    target.flAd = finder.castView(view, R.id.fl_ad, "field 'flAd'");
    view = finder.findRequiredView(source, R.id.bt_aabc_batterycenter, "field 'btAabcBatterycenter' and method 'onViewClicked'");
    target.btAabcBatterycenter = finder.castView(view, R.id.bt_aabc_batterycenter, "field 'btAabcBatterycenter'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_aac_all, "field 'llAacAll' and method 'onViewClicked'");
    target.llAacAll = finder.castView(view, R.id.ll_aac_all, "field 'llAacAll'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aafc_standby, "field 'tvAafcStandby'");
    target.tvAafcStandby = finder.castView(view, R.id.tv_aafc_standby, "field 'tvAafcStandby'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_aafc_network, "field 'tvAafcNetwork'");
    target.tvAafcNetwork = finder.castView(view, R.id.tv_aafc_network, "field 'tvAafcNetwork'");
    view = finder.findRequiredView(source, R.id.rl_ad_bottom, "field 'rlAdBottom'");
    target.rlAdBottom = finder.castView(view, R.id.rl_ad_bottom, "field 'rlAdBottom'");
  }

  /**
   * Clears every field that bind set, in the same order; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.ivAacClose = null;
    target.llAacBg = null;
    target.rlAacBackcolor = null;
    target.llCfaaAllAnim = null;
    target.viewMlloader = null;
    target.flAd = null;
    target.btAabcBatterycenter = null;
    target.llAacAll = null;
    target.tvAafcStandby = null;
    target.tvPhone = null;
    target.tvAafcNetwork = null;
    target.rlAdBottom = null;
  }
}
