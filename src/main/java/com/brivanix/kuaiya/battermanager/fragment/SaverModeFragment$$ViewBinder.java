/*
 * Connects a SaverModeFragment to its inflated views for Butter Knife: bind looks up four views in
 * the source by resource id and casts each into the matching field, and unbind nulls those same
 * fields.
 */
package com.brivanix.kuaiya.battermanager.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tools.doc.battery.R;

// Generated code from Butter Knife. Do not modify!
public class SaverModeFragment$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.fragment.SaverModeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of the four ids fails binding; the quoted
   * field name serves only to describe the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.ll_bat_mode_list, "field 'llBatModeList'");
    target.llBatModeList = finder.castView(view, R.id.ll_bat_mode_list, "field 'llBatModeList'");
    view = finder.findRequiredView(source, R.id.fl_adView_nomal_10, "field 'flAdViewNomal10'");
    target.flAdViewNomal10 = finder.castView(view, R.id.fl_adView_nomal_10, "field 'flAdViewNomal10'");
  }

  /**
   * Drops the view references so the fragment holds no views once its view has been destroyed.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.fab = null;
    target.llBatModeList = null;
    target.flAdViewNomal10 = null;
  }
}
