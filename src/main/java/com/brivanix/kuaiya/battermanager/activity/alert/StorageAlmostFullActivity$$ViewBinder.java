/*
 * Connects each view in the storage-almost-full layout to its matching field on the activity, and
 * wires three of those views to the activity's onViewClicked handler. bind looks each view up by
 * id within source, casts it to the field's declared type and stores it on target. unbind later
 * nulls the same eight fields, so the activity no longer holds the view tree. bind must run after
 * the layout is set on the source, because every lookup is required.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class StorageAlmostFullActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.alert.StorageAlmostFullActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent, so a
    // layout without ll_header_img stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_header_img, "field 'llHeaderImg' and method 'onViewClicked'");
    target.llHeaderImg = finder.castView(view, R.id.ll_header_img, "field 'llHeaderImg'");
    // The same debounced listener is attached to ivClose and btRemoveBtn below. All three route to
    // one onViewClicked, which switches on the clicked view's id to decide what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_middle_text, "field 'llMiddleText'");
    target.llMiddleText = finder.castView(view, R.id.ll_middle_text, "field 'llMiddleText'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_root_layout, "field 'rlRootLayout'");
    target.rlRootLayout = finder.castView(view, R.id.rl_root_layout, "field 'rlRootLayout'");
    view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
    target.flAd = finder.castView(view, R.id.fl_ad, "field 'flAd'");
    view = finder.findRequiredView(source, R.id.bt_remove_btn, "field 'btRemoveBtn' and method 'onViewClicked'");
    target.btRemoveBtn = finder.castView(view, R.id.bt_remove_btn, "field 'btRemoveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.view_mlloader, "field 'viewMlloader'");
    target.viewMlloader = finder.castView(view, R.id.view_mlloader, "field 'viewMlloader'");
    view = finder.findRequiredView(source, R.id.rl_ad_bottom, "field 'rlAdBottom'");
    target.rlAdBottom = finder.castView(view, R.id.rl_ad_bottom, "field 'rlAdBottom'");
  }

  /**
   * Clears exactly the eight fields that bind assigned. The click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.llHeaderImg = null;
    target.llMiddleText = null;
    target.ivClose = null;
    target.rlRootLayout = null;
    target.flAd = null;
    target.btRemoveBtn = null;
    target.viewMlloader = null;
    target.rlAdBottom = null;
  }
}
