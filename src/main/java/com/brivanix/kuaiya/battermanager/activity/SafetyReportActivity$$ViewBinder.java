/*
 * Wires the views of SafetyReportActivity's layout into the activity's fields and sends taps on
 * its clickable views to the activity's single click handler. bind looks up each required view by
 * resource id under the given source, casts it to the field's declared type and assigns it. For
 * the seven clickable ids, bind also attaches a debouncing listener that forwards to
 * onViewClicked. unbind later clears the same fields so the activity stops holding its views, but
 * it leaves the listeners attached. bind must run before any code reads these fields, and unbind
 * only after the last such read.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

/**
 * Being in the activity's package lets the binder write T's package-private fields directly,
 * without reflection. Bounding T to SafetyReportActivity is what makes those field names resolve
 * at compile time.
 */
public class SafetyReportActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.SafetyReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches. ButterKnife.bind(activity) passes the activity
   * itself, so the lookups run against its content view. The lookups follow the order in which the
   * fields are declared.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines below reassigns it, then casts it
    // into a field, and sometimes also attaches a listener to it.
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout. The
    // quoted description names the field so the error points at the binding that broke.
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    // castView converts the found View to the field's declared type. If the layout element has a
    // different type, the failure surfaces here rather than at first use.
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.iv_daily_safety_scan_phone, "field 'ivDailySafetyScanPhone'");
    target.ivDailySafetyScanPhone = finder.castView(view, R.id.iv_daily_safety_scan_phone, "field 'ivDailySafetyScanPhone'");
    view = finder.findRequiredView(source, R.id.iv_daily_safety_scan_line, "field 'ivDailySafetyScanLine'");
    target.ivDailySafetyScanLine = finder.castView(view, R.id.iv_daily_safety_scan_line, "field 'ivDailySafetyScanLine'");
    view = finder.findRequiredView(source, R.id.tv_scan_percent, "field 'tvScanPercent'");
    target.tvScanPercent = finder.castView(view, R.id.tv_scan_percent, "field 'tvScanPercent'");
    view = finder.findRequiredView(source, R.id.rl_scan_top, "field 'rlScanTop'");
    target.rlScanTop = finder.castView(view, R.id.rl_scan_top, "field 'rlScanTop'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vTop = finder.castView(view, R.id.v_top, "field 'vTop'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_report_bottom, "field 'llReportBottom'");
    target.llReportBottom = finder.castView(view, R.id.ll_report_bottom, "field 'llReportBottom'");
    view = finder.findRequiredView(source, R.id.tv_asrb2, "field 'tvAsrb2'");
    target.tvAsrb2 = finder.castView(view, R.id.tv_asrb2, "field 'tvAsrb2'");
    view = finder.findRequiredView(source, R.id.tv_asrb3, "field 'tvAsrb3'");
    target.tvAsrb3 = finder.castView(view, R.id.tv_asrb3, "field 'tvAsrb3'");
    view = finder.findRequiredView(source, R.id.tv_asrb4, "field 'tvAsrb4'");
    target.tvAsrb4 = finder.castView(view, R.id.tv_asrb4, "field 'tvAsrb4'");
    // This description names both the field and the click method because this one view feeds both.
    // A failure message therefore reports both uses.
    view = finder.findRequiredView(source, R.id.cv_junkclean, "field 'cvJunkclean' and method 'onViewClicked'");
    target.cvJunkclean = finder.castView(view, R.id.cv_junkclean, "field 'cvJunkclean'");
    // A DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled. A quick double tap therefore runs doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so the anonymous listener can capture it. Every clickable view lands in
        // the same method, which tells the views apart by id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_junkclean_tv, "field 'tvJunkcleanTv'");
    target.tvJunkcleanTv = finder.castView(view, R.id.tv_junkclean_tv, "field 'tvJunkcleanTv'");
    view = finder.findRequiredView(source, R.id.battery_use_time, "field 'batteryUseTime'");
    target.batteryUseTime = finder.castView(view, R.id.battery_use_time, "field 'batteryUseTime'");
    // The shimmer container is both a stored field and a click target, like the junk-clean cards
    // and the two buttons.
    view = finder.findRequiredView(source, R.id.view_sfl, "field 'viewSfl' and method 'onViewClicked'");
    target.viewSfl = finder.castView(view, R.id.view_sfl, "field 'viewSfl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_asrb_bottm_1, "field 'llAsrbBottm1'");
    target.llAsrbBottm1 = finder.castView(view, R.id.ll_asrb_bottm_1, "field 'llAsrbBottm1'");
    view = finder.findRequiredView(source, R.id.ll_asrb_bottm_2, "field 'llAsrbBottm2'");
    target.llAsrbBottm2 = finder.castView(view, R.id.ll_asrb_bottm_2, "field 'llAsrbBottm2'");
    view = finder.findRequiredView(source, R.id.iv_asrb_battery, "field 'ivAsrbBattery'");
    target.ivAsrbBattery = finder.castView(view, R.id.iv_asrb_battery, "field 'ivAsrbBattery'");
    view = finder.findRequiredView(source, R.id.tv_asrb1, "field 'tvAsrb1'");
    target.tvAsrb1 = finder.castView(view, R.id.tv_asrb1, "field 'tvAsrb1'");
    view = finder.findRequiredView(source, R.id.bt_asrb1, "field 'btAsrb1' and method 'onViewClicked'");
    target.btAsrb1 = finder.castView(view, R.id.bt_asrb1, "field 'btAsrb1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_asrb1_2, "field 'tvAsrb12'");
    target.tvAsrb12 = finder.castView(view, R.id.tv_asrb1_2, "field 'tvAsrb12'");
    view = finder.findRequiredView(source, R.id.tv_asrb2_2, "field 'tvAsrb22'");
    target.tvAsrb22 = finder.castView(view, R.id.tv_asrb2_2, "field 'tvAsrb22'");
    view = finder.findRequiredView(source, R.id.tv_asrb3_2, "field 'tvAsrb32'");
    target.tvAsrb32 = finder.castView(view, R.id.tv_asrb3_2, "field 'tvAsrb32'");
    view = finder.findRequiredView(source, R.id.tv_asrb4_2, "field 'tvAsrb42'");
    target.tvAsrb42 = finder.castView(view, R.id.tv_asrb4_2, "field 'tvAsrb42'");
    view = finder.findRequiredView(source, R.id.bt_asrb2, "field 'btAsrb2' and method 'onViewClicked'");
    target.btAsrb2 = finder.castView(view, R.id.bt_asrb2, "field 'btAsrb2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.temperature_icon, "field 'temperatureIcon'");
    target.temperatureIcon = finder.castView(view, R.id.temperature_icon, "field 'temperatureIcon'");
    view = finder.findRequiredView(source, R.id.tv_am_temperature, "field 'tvAmTemperature'");
    target.tvAmTemperature = finder.castView(view, R.id.tv_am_temperature, "field 'tvAmTemperature'");
    view = finder.findRequiredView(source, R.id.voltage_icon, "field 'voltageIcon'");
    target.voltageIcon = finder.castView(view, R.id.voltage_icon, "field 'voltageIcon'");
    view = finder.findRequiredView(source, R.id.tv_am_voltage, "field 'tvAmVoltage'");
    target.tvAmVoltage = finder.castView(view, R.id.tv_am_voltage, "field 'tvAmVoltage'");
    view = finder.findRequiredView(source, R.id.capacity_icon, "field 'capacityIcon'");
    target.capacityIcon = finder.castView(view, R.id.capacity_icon, "field 'capacityIcon'");
    view = finder.findRequiredView(source, R.id.tv_am_capacity, "field 'tvAmCapacity'");
    target.tvAmCapacity = finder.castView(view, R.id.tv_am_capacity, "field 'tvAmCapacity'");
    // A whole LinearLayout is clickable here, so a tap anywhere on the temperature, voltage and
    // capacity row reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_am_tvc, "field 'llAmTvc' and method 'onViewClicked'");
    target.llAmTvc = finder.castView(view, R.id.ll_am_tvc, "field 'llAmTvc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_adView5_2, "field 'flAdView52'");
    target.flAdView52 = finder.castView(view, R.id.fl_adView5_2, "field 'flAdView52'");
    // The field name flAdView5 is bound to the id fl_adView5_lr_margin10. A search by field name
    // will not find this id.
    view = finder.findRequiredView(source, R.id.fl_adView5_lr_margin10, "field 'flAdView5'");
    target.flAdView5 = finder.castView(view, R.id.fl_adView5_lr_margin10, "field 'flAdView5'");
    view = finder.findRequiredView(source, R.id.rv_rls, "field 'rvRls'");
    target.rvRls = finder.castView(view, R.id.rv_rls, "field 'rvRls'");
    view = finder.findRequiredView(source, R.id.ll_asrb_top_bg1, "field 'llAsrbTopBg1'");
    target.llAsrbTopBg1 = finder.castView(view, R.id.ll_asrb_top_bg1, "field 'llAsrbTopBg1'");
    view = finder.findRequiredView(source, R.id.rl_asrb_top_bg2, "field 'rlAsrbTopBg2'");
    target.rlAsrbTopBg2 = finder.castView(view, R.id.rl_asrb_top_bg2, "field 'rlAsrbTopBg2'");
    view = finder.findRequiredView(source, R.id.toolbar_black, "field 'toolbarBlack'");
    target.toolbarBlack = finder.castView(view, R.id.toolbar_black, "field 'toolbarBlack'");
    view = finder.findRequiredView(source, R.id.tv_junkclean_tv2, "field 'tvJunkcleanTv2'");
    target.tvJunkcleanTv2 = finder.castView(view, R.id.tv_junkclean_tv2, "field 'tvJunkcleanTv2'");
    view = finder.findRequiredView(source, R.id.cv_junkclean2, "field 'cvJunkclean2' and method 'onViewClicked'");
    target.cvJunkclean2 = finder.castView(view, R.id.cv_junkclean2, "field 'cvJunkclean2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_scan_cancel has no field. Only its click listener is attached, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_scan_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTopTitle = null;
    target.ivDailySafetyScanPhone = null;
    target.ivDailySafetyScanLine = null;
    target.tvScanPercent = null;
    target.rlScanTop = null;
    target.llTop = null;
    target.vTop = null;
    target.toolbar = null;
    target.llReportBottom = null;
    target.tvAsrb2 = null;
    target.tvAsrb3 = null;
    target.tvAsrb4 = null;
    target.cvJunkclean = null;
    target.tvJunkcleanTv = null;
    target.batteryUseTime = null;
    target.viewSfl = null;
    target.llAsrbBottm1 = null;
    target.llAsrbBottm2 = null;
    target.ivAsrbBattery = null;
    target.tvAsrb1 = null;
    target.btAsrb1 = null;
    target.tvAsrb12 = null;
    target.tvAsrb22 = null;
    target.tvAsrb32 = null;
    target.tvAsrb42 = null;
    target.btAsrb2 = null;
    target.temperatureIcon = null;
    target.tvAmTemperature = null;
    target.voltageIcon = null;
    target.tvAmVoltage = null;
    target.capacityIcon = null;
    target.tvAmCapacity = null;
    target.llAmTvc = null;
    target.flAdView52 = null;
    target.flAdView5 = null;
    target.rvRls = null;
    target.llAsrbTopBg1 = null;
    target.rlAsrbTopBg2 = null;
    target.toolbarBlack = null;
    target.tvJunkcleanTv2 = null;
    target.cvJunkclean2 = null;
  }
}
