/*
 * Connects the antivirus alert layout's views to the activity's fields and later releases them.
 * bind looks up each id in source with findRequiredView, then castView converts the view to the
 * field's declared type. A missing id or a view of the wrong type therefore fails at bind time,
 * not later as a null field. unbind clears the same eight fields so the activity drops its view
 * references.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;

import butterknife.ButterKnife;

import com.tools.doc.battery.R;

public class NoUserAntiAlertActivity$$ViewBinder<T extends NoUserAntiAlertActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the label used in the error message when this view cannot be
    // found or cast.
    view = finder.findRequiredView(source, R.id.bt_clean, "field 'mBtClean'");
    target.mBtClean = finder.castView(view, R.id.bt_clean, "field 'mBtClean'");
    view = finder.findRequiredView(source, R.id.ll_alert_content, "field 'llAlertContent'");
    target.llAlertContent = finder.castView(view, R.id.ll_alert_content, "field 'llAlertContent'");
    view = finder.findRequiredView(source, R.id.iv_alert_close_quick_panel, "field 'ivAlertClose'");
    target.ivAlertClose = finder.castView(view, R.id.iv_alert_close_quick_panel, "field 'ivAlertClose'");
    view = finder.findRequiredView(source, R.id.activity_delete_app, "field 'activityDeleteApp'");
    target.activityDeleteApp = finder.castView(view, R.id.activity_delete_app, "field 'activityDeleteApp'");
    view = finder.findRequiredView(source, R.id.tv_aana_des, "field 'tvAanaDes'");
    target.tvAanaDes = finder.castView(view, R.id.tv_aana_des, "field 'tvAanaDes'");
    view = finder.findRequiredView(source, R.id.view_mlloader, "field 'viewMlloader'");
    target.viewMlloader = finder.castView(view, R.id.view_mlloader, "field 'viewMlloader'");
    view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
    target.flAd = finder.castView(view, R.id.fl_ad, "field 'flAd'");
    view = finder.findRequiredView(source, R.id.rl_ad_bottom, "field 'rlAdBottom'");
    target.rlAdBottom = finder.castView(view, R.id.rl_ad_bottom, "field 'rlAdBottom'");
  }

  /**
   * Every field set in bind is nulled here, so a field added to bind needs a matching line.
   */
  @Override public void unbind(T target) {
    target.mBtClean = null;
    target.llAlertContent = null;
    target.ivAlertClose = null;
    target.activityDeleteApp = null;
    target.tvAanaDes = null;
    target.viewMlloader = null;
    target.flAd = null;
    target.rlAdBottom = null;
  }
}
