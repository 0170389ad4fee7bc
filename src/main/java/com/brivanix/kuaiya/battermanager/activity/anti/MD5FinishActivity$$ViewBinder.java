/*
 * Wires MD5FinishActivity's views for ButterKnife. bind looks up four views in the source, casts
 * each into a field of the target, and routes clicks on the back icon and the top layout to the
 * same onViewClicked handler. unbind later clears those fields. bind must run after the layout is
 * in place, because every lookup here is a required one and ButterKnife fails when an id is
 * missing.
 */
package com.brivanix.kuaiya.battermanager.activity.anti;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

public class MD5FinishActivity$$ViewBinder<T extends MD5FinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's debounce
    // has reset, so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    target.ivAmfStatus = finder.castView(finder.findRequiredView(source, R.id.iv_amf_status, "field 'ivAmfStatus'"), R.id.iv_amf_status, "field 'ivAmfStatus'");
    target.tvAmfStatus = finder.castView(finder.findRequiredView(source, R.id.tv_amf_status, "field 'tvAmfStatus'"), R.id.tv_amf_status, "field 'tvAmfStatus'");
    target.flGoogleMar10 = finder.castView(finder.findRequiredView(source, R.id.fl_google_mar10, "field 'flGoogleMar10'"), R.id.fl_google_mar10, "field 'flGoogleMar10'");
    // ll_amf_top gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_amf_top, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.ivAmfStatus = null;
    target.tvAmfStatus = null;
    target.flGoogleMar10 = null;
  }
}
