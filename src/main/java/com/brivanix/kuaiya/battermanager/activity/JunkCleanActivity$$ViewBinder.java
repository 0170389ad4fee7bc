/*
 * Connects JunkCleanActivity's @Bind fields to the views of its inflated layout. bind looks up
 * each resource ID through the ButterKnife Finder, casts the view to the field's type and assigns
 * it. unbind sets the same thirty fields back to null. bind needs the layout to be in place
 * already, as onCreate ensures by calling setContentView before ButterKnife.bind. unbind leaves
 * the views themselves alone and only drops the activity's references to them.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.view.cleanview.CheckView;
import com.brivanix.kuaiya.battermanager.view.cleanview.WaveView;
import com.brivanix.kuaiya.battermanager.view.cleanview.countview.CounterView;
import com.tools.doc.battery.R;

/**
 * The type parameter lets one binder fill a JunkCleanActivity or any subclass of it. It writes the
 * package-private fields directly, so it has to live in the activity's package.
 */
public class JunkCleanActivity$$ViewBinder<T extends JunkCleanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the activity passed to ButterKnife.bind.
   * Each pair of calls finds one required view by ID and then casts it. The quoted text names the
   * field in the exception thrown when the view is missing or has another type. Such a failure
   * stops binding midway, so fields set before it keep their views and later ones stay null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries the found view from findRequiredView to castView.
    View view;
    // The lookups do not depend on one another, so their order only decides which missing view is
    // reported first.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_titile_main, "field 'tvTitileMain'");
    target.tvTitileMain = finder.castView(view, R.id.tv_titile_main, "field 'tvTitileMain'");
    view = finder.findRequiredView(source, R.id.rl_tool, "field 'rlTool'");
    target.rlTool = finder.castView(view, R.id.rl_tool, "field 'rlTool'");
    // wv, tvCleanSize and checkView are the project's own WaveView, CounterView and CheckView.
    // castView returns them as those classes because the generic cast takes its type from the
    // target field.
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = finder.castView(view, R.id.wv, "field 'wv'");
    view = finder.findRequiredView(source, R.id.tv_clean_size, "field 'tvCleanSize'");
    target.tvCleanSize = finder.castView(view, R.id.tv_clean_size, "field 'tvCleanSize'");
    view = finder.findRequiredView(source, R.id.tv_clean_size_type, "field 'tvCleanSizeType'");
    target.tvCleanSizeType = finder.castView(view, R.id.tv_clean_size_type, "field 'tvCleanSizeType'");
    view = finder.findRequiredView(source, R.id.flyt_cleanable_size, "field 'flytCleanableSize'");
    target.flytCleanableSize = finder.castView(view, R.id.flyt_cleanable_size, "field 'flytCleanableSize'");
    view = finder.findRequiredView(source, R.id.tv_scan_dir, "field 'tvScanDir'");
    target.tvScanDir = finder.castView(view, R.id.tv_scan_dir, "field 'tvScanDir'");
    view = finder.findRequiredView(source, R.id.rlyt_clean_junk_size_header, "field 'rlytCleanJunkSizeHeader'");
    target.rlytCleanJunkSizeHeader = finder.castView(view, R.id.rlyt_clean_junk_size_header, "field 'rlytCleanJunkSizeHeader'");
    view = finder.findRequiredView(source, R.id.rlyt_clean_junk_header, "field 'rlytCleanJunkHeader'");
    target.rlytCleanJunkHeader = finder.castView(view, R.id.rlyt_clean_junk_header, "field 'rlytCleanJunkHeader'");
    view = finder.findRequiredView(source, R.id.llyt_clean_item, "field 'llytCleanItem'");
    target.llytCleanItem = finder.castView(view, R.id.llyt_clean_item, "field 'llytCleanItem'");
    view = finder.findRequiredView(source, R.id.sv_clean_item, "field 'svCleanItem'");
    target.svCleanItem = finder.castView(view, R.id.sv_clean_item, "field 'svCleanItem'");
    view = finder.findRequiredView(source, R.id.fl_junk_content_part, "field 'flJunkContentPart'");
    target.flJunkContentPart = finder.castView(view, R.id.fl_junk_content_part, "field 'flJunkContentPart'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.btn_junk_clean, "field 'btnJunkClean'");
    target.btnJunkClean = finder.castView(view, R.id.btn_junk_clean, "field 'btnJunkClean'");
    view = finder.findRequiredView(source, R.id.btn_junk_clean_comp, "field 'btnJunkCleanComp'");
    target.btnJunkCleanComp = finder.castView(view, R.id.btn_junk_clean_comp, "field 'btnJunkCleanComp'");
    view = finder.findRequiredView(source, R.id.btn_junk_scan_stop, "field 'btnJunkScanStop'");
    target.btnJunkScanStop = finder.castView(view, R.id.btn_junk_scan_stop, "field 'btnJunkScanStop'");
    view = finder.findRequiredView(source, R.id.rlBtnBg, "field 'rlBtnBg'");
    target.rlBtnBg = finder.castView(view, R.id.rlBtnBg, "field 'rlBtnBg'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tv_clean_finish_size2, "field 'tvCleanFinishSize2'");
    target.tvCleanFinishSize2 = finder.castView(view, R.id.tv_clean_finish_size2, "field 'tvCleanFinishSize2'");
    view = finder.findRequiredView(source, R.id.tv_clean_finish_size, "field 'tvCleanFinishSize'");
    target.tvCleanFinishSize = finder.castView(view, R.id.tv_clean_finish_size, "field 'tvCleanFinishSize'");
    view = finder.findRequiredView(source, R.id.ll_custom_dialog, "field 'llCustomDialog'");
    target.llCustomDialog = finder.castView(view, R.id.ll_custom_dialog, "field 'llCustomDialog'");
    view = finder.findRequiredView(source, R.id.fl_adView_nomal_10, "field 'flAdViewNomal10'");
    target.flAdViewNomal10 = finder.castView(view, R.id.fl_adView_nomal_10, "field 'flAdViewNomal10'");
    view = finder.findRequiredView(source, R.id.ll_clean_bootom_finish_new, "field 'llCleanBootomFinishNew'");
    target.llCleanBootomFinishNew = finder.castView(view, R.id.ll_clean_bootom_finish_new, "field 'llCleanBootomFinishNew'");
    view = finder.findRequiredView(source, R.id.fl_junk_finish, "field 'flJunkFinish'");
    target.flJunkFinish = finder.castView(view, R.id.fl_junk_finish, "field 'flJunkFinish'");
    // checkView is the field whose animations and end listener drive the finish sequence. If it is
    // not bound here, those calls in the activity have nothing to act on.
    view = finder.findRequiredView(source, R.id.check_view, "field 'checkView'");
    target.checkView = finder.castView(view, R.id.check_view, "field 'checkView'");
    view = finder.findRequiredView(source, R.id.iv_checkview_start1, "field 'ivCheckviewStart1'");
    target.ivCheckviewStart1 = finder.castView(view, R.id.iv_checkview_start1, "field 'ivCheckviewStart1'");
    view = finder.findRequiredView(source, R.id.iv_checkview_start2, "field 'ivCheckviewStart2'");
    target.ivCheckviewStart2 = finder.castView(view, R.id.iv_checkview_start2, "field 'ivCheckviewStart2'");
    view = finder.findRequiredView(source, R.id.iv_checkview_start3, "field 'ivCheckviewStart3'");
    target.ivCheckviewStart3 = finder.castView(view, R.id.iv_checkview_start3, "field 'ivCheckviewStart3'");
    view = finder.findRequiredView(source, R.id.rl_ot_start, "field 'rlOtStart'");
    target.rlOtStart = finder.castView(view, R.id.rl_ot_start, "field 'rlOtStart'");
  }

  /**
   * Drops the activity's references to all thirty bound views so they are no longer reached
   * through it. It does not remove listeners or change the views, and a field that is already null
   * is simply assigned null again.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them, which makes it easy to check that none
    // is left out when a binding is added.
    target.ivBack = null;
    target.tvTitileMain = null;
    target.rlTool = null;
    target.wv = null;
    target.tvCleanSize = null;
    target.tvCleanSizeType = null;
    target.flytCleanableSize = null;
    target.tvScanDir = null;
    target.rlytCleanJunkSizeHeader = null;
    target.rlytCleanJunkHeader = null;
    target.llytCleanItem = null;
    target.svCleanItem = null;
    target.flJunkContentPart = null;
    target.llContent = null;
    target.btnJunkClean = null;
    target.btnJunkCleanComp = null;
    target.btnJunkScanStop = null;
    target.rlBtnBg = null;
    target.rlContent = null;
    target.tvCleanFinishSize2 = null;
    target.tvCleanFinishSize = null;
    target.llCustomDialog = null;
    target.flAdViewNomal10 = null;
    target.llCleanBootomFinishNew = null;
    target.flJunkFinish = null;
    target.checkView = null;
    target.ivCheckviewStart1 = null;
    target.ivCheckviewStart2 = null;
    target.ivCheckviewStart3 = null;
    target.rlOtStart = null;
  }
}
