package com.brivanix.kuaiya.battermanager;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanix.kuaiya.battermanager.view.MainView;
import com.tools.doc.battery.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in the error. A layout change that drops an id fails at bind time, not
    // later.
    view = finder.findRequiredView(source, R.id.action_menu_view, "field 'actionMenuView'");
    target.actionMenuView = finder.castView(view, R.id.action_menu_view, "field 'actionMenuView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_am_status_red, "field 'tvAmStatusRed'");
    target.tvAmStatusRed = finder.castView(view, R.id.tv_am_status_red, "field 'tvAmStatusRed'");
    view = finder.findRequiredView(source, R.id.ll_am_status_red, "field 'llAmStatusRed'");
    target.llAmStatusRed = finder.castView(view, R.id.ll_am_status_red, "field 'llAmStatusRed'");
    view = finder.findRequiredView(source, R.id.tv_am_status_green_h, "field 'tvAmStatusGreenH'");
    target.tvAmStatusGreenH = finder.castView(view, R.id.tv_am_status_green_h, "field 'tvAmStatusGreenH'");
    view = finder.findRequiredView(source, R.id.tv_am_status_green_m, "field 'tvAmStatusGreenM'");
    target.tvAmStatusGreenM = finder.castView(view, R.id.tv_am_status_green_m, "field 'tvAmStatusGreenM'");
    view = finder.findRequiredView(source, R.id.ll_am_status_green, "field 'llAmStatusGreen'");
    target.llAmStatusGreen = finder.castView(view, R.id.ll_am_status_green, "field 'llAmStatusGreen'");
    // Nine views share onViewClicked, which tells them apart by view.getId(). Each id here must
    // also be in the @OnClick list.
    view = finder.findRequiredView(source, R.id.bt_am_optimize, "field 'btAmOptimize' and method 'onViewClicked'");
    target.btAmOptimize = finder.castView(view, R.id.bt_am_optimize, "field 'btAmOptimize'");
    // DebouncingOnClickListener drops a second click arriving before the main loop has handled the
    // first. The state is shared by all views using it, so a quick tap on one view can swallow a
    // tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_am_cpu, "field 'llAmCpu' and method 'onViewClicked'");
    target.llAmCpu = finder.castView(view, R.id.ll_am_cpu, "field 'llAmCpu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_am_anti, "field 'llAmAnti' and method 'onViewClicked'");
    target.llAmAnti = finder.castView(view, R.id.ll_am_anti, "field 'llAmAnti'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_am_junk, "field 'llAmJunk' and method 'onViewClicked'");
    target.llAmJunk = finder.castView(view, R.id.ll_am_junk, "field 'llAmJunk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_am_rank, "field 'llAmRank' and method 'onViewClicked'");
    target.llAmRank = finder.castView(view, R.id.ll_am_rank, "field 'llAmRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_am_save_mode, "field 'llAmSaveMode' and method 'onViewClicked'");
    target.llAmSaveMode = finder.castView(view, R.id.ll_am_save_mode, "field 'llAmSaveMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_am_baterycenter, "field 'llAmBaterycenter' and method 'onViewClicked'");
    target.llAmBaterycenter = finder.castView(view, R.id.ll_am_baterycenter, "field 'llAmBaterycenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // flAmContainer, mIvVip and the recommend views get no listener here. mIvVip's click is set by
    // hand in setupMenuAndVip.
    view = finder.findRequiredView(source, R.id.fl_am_container, "field 'flAmContainer'");
    target.flAmContainer = finder.castView(view, R.id.fl_am_container, "field 'flAmContainer'");
    view = finder.findRequiredView(source, R.id.view_main, "field 'viewMain' and method 'onViewClicked'");
    target.viewMain = finder.castView(view, R.id.view_main, "field 'viewMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'");
    target.mIvVip = finder.castView(view, R.id.iv_vip, "field 'mIvVip'");
    view = finder.findRequiredView(source, R.id.rl_am_battery_text, "field 'rlAmBatteryText'");
    target.rlAmBatteryText = finder.castView(view, R.id.rl_am_battery_text, "field 'rlAmBatteryText'");
    view = finder.findRequiredView(source, R.id.ll_am_comtainer, "field 'llAmComtainer'");
    target.llAmComtainer = finder.castView(view, R.id.ll_am_comtainer, "field 'llAmComtainer'");
    view = finder.findRequiredView(source, R.id.tv_am_issues_number, "field 'tvAmIssuesNumber'");
    target.tvAmIssuesNumber = finder.castView(view, R.id.tv_am_issues_number, "field 'tvAmIssuesNumber'");
    view = finder.findRequiredView(source, R.id.rl_am_nedd_optiomize, "field 'rlAmNeddOptiomize' and method 'onViewClicked'");
    target.rlAmNeddOptiomize = finder.castView(view, R.id.rl_am_nedd_optiomize, "field 'rlAmNeddOptiomize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_recommend, "field 'mIvRecommend'");
    target.mIvRecommend = finder.castView(view, R.id.iv_recommend, "field 'mIvRecommend'");
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'mTvRecommend'");
    target.mTvRecommend = finder.castView(view, R.id.tv_recommend, "field 'mTvRecommend'");
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.actionMenuView = null;
    target.toolbar = null;
    target.tvAmStatusRed = null;
    target.llAmStatusRed = null;
    target.tvAmStatusGreenH = null;
    target.tvAmStatusGreenM = null;
    target.llAmStatusGreen = null;
    target.btAmOptimize = null;
    target.llAmCpu = null;
    target.llAmAnti = null;
    target.llAmJunk = null;
    target.llAmRank = null;
    target.llAmSaveMode = null;
    target.llAmBaterycenter = null;
    target.flAmContainer = null;
    target.viewMain = null;
    target.mIvVip = null;
    target.rlAmBatteryText = null;
    target.llAmComtainer = null;
    target.tvAmIssuesNumber = null;
    target.rlAmNeddOptiomize = null;
    target.mIvRecommend = null;
    target.mTvRecommend = null;
  }
}
