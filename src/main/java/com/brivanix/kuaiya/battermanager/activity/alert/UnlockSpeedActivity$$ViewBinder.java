/*
 * Connects the seven view fields of the unlock-speed activity to views in its layout, and clears
 * them again. bind looks up each view by id through the Finder and casts it to the field's type.
 * For the three tappable views it also adds a debouncing click listener that forwards to the
 * target's click handler. unbind sets every field assigned in bind back to null, so the target
 * must not use them after that call.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

public class UnlockSpeedActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.alert.UnlockSpeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout missing any of these ids cannot be bound.
    target.rlAusBg = finder.castView(finder.findRequiredView(source, R.id.rl_aus_bg, "field 'rlAusBg'"), R.id.rl_aus_bg, "field 'rlAusBg'");
    target.flAd = finder.castView(finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'"), R.id.fl_ad, "field 'flAd'");
    target.viewCheck = finder.castView(finder.findRequiredView(source, R.id.view_check, "field 'viewCheck'"), R.id.view_check, "field 'viewCheck'");
    target.tvAusBoostNumebr = finder.castView(finder.findRequiredView(source, R.id.tv_aus_boost_numebr, "field 'tvAusBoostNumebr'"), R.id.tv_aus_boost_numebr, "field 'tvAusBoostNumebr'");
    // The looked-up view is kept in a local so the same instance receives both the field
    // assignment and the click listener.
    view = finder.findRequiredView(source, R.id.tv_aus_close_time, "field 'tvAusCloseTime' and method 'onViewClicked'");
    target.tvAusCloseTime = finder.castView(view, R.id.tv_aus_close_time, "field 'tvAusCloseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view so the target's handler can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_aus_top, "field 'rlAusTop' and method 'onViewClicked'");
    target.rlAusTop = finder.castView(view, R.id.rl_aus_top, "field 'rlAusTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the no-argument overload, which closes the screen without checking which view was
        // tapped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlAusBg = null;
    target.flAd = null;
    target.viewCheck = null;
    target.tvAusBoostNumebr = null;
    target.tvAusCloseTime = null;
    target.rlAusTop = null;
    target.mIvClose = null;
  }
}
