/*
 * Binds AppInstallActivity's twelve view fields to their layout ids and routes clicks on the
 * header, OK button and close icon to the single target.onViewClicked. Each lookup uses
 * findRequiredView, so a missing id stops binding with the quoted description. Any fields assigned
 * before that point stay set. The three click listeners are ButterKnife
 * DebouncingOnClickListeners, which drop a click that arrives while an earlier debounced click is
 * still being handled. unbind nulls every field so the activity no longer refers to its views.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;

import com.tools.doc.battery.R;

public class AppInstallActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.alert.AppInstallActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up and assigned in this fixed order from the same source view or activity.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app_icon, "field 'ivAppIcon'");
    target.ivAppIcon = finder.castView(view, R.id.iv_app_icon, "field 'ivAppIcon'");
    // The description names both the field and the click method, so a missing view's error covers
    // both bindings.
    view = finder.findRequiredView(source, R.id.ll_header_img, "field 'llHeaderImg' and method 'onViewClicked'");
    target.llHeaderImg = finder.castView(view, R.id.ll_header_img, "field 'llHeaderImg'");
    // Passes the clicked view through so onViewClicked can switch on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.tv_middle, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.ll_middle_text, "field 'llMiddleText'");
    target.llMiddleText = finder.castView(view, R.id.ll_middle_text, "field 'llMiddleText'");
    view = finder.findRequiredView(source, R.id.tv_ok_btn, "field 'tvOkBtn' and method 'onViewClicked'");
    target.tvOkBtn = finder.castView(view, R.id.tv_ok_btn, "field 'tvOkBtn'");
    // Same routing as the header. The OK button's action depends on the activity's haveVirus
    // state.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // Third and last click binding. All other fields are bound for reference only.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_root_layout, "field 'rlRootLayout'");
    target.rlRootLayout = finder.castView(view, R.id.rl_root_layout, "field 'rlRootLayout'");
    view = finder.findRequiredView(source, R.id.iv_triangle, "field 'ivTriangle'");
    target.ivTriangle = finder.castView(view, R.id.iv_triangle, "field 'ivTriangle'");
    view = finder.findRequiredView(source, R.id.iv_head_view, "field 'ivHeadView'");
    target.ivHeadView = finder.castView(view, R.id.iv_head_view, "field 'ivHeadView'");
    view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
    target.flAd = finder.castView(view, R.id.fl_ad, "field 'flAd'");
    // Cast to the loader view type declared on the field.
    view = finder.findRequiredView(source, R.id.view_mlloader, "field 'viewMlloader'");
    target.viewMlloader = finder.castView(view, R.id.view_mlloader, "field 'viewMlloader'");
    view = finder.findRequiredView(source, R.id.rl_ad_bottom, "field 'rlAdBottom'");
    target.rlAdBottom = finder.castView(view, R.id.rl_ad_bottom, "field 'rlAdBottom'");
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivAppIcon = null;
    target.llHeaderImg = null;
    target.tvMiddle = null;
    target.llMiddleText = null;
    target.tvOkBtn = null;
    target.ivClose = null;
    target.rlRootLayout = null;
    target.ivTriangle = null;
    target.ivHeadView = null;
    target.flAd = null;
    target.viewMlloader = null;
    target.rlAdBottom = null;
  }
}
