/*
 * Binds the antivirus screen's views into the activity's fields through ButterKnife. bind looks up
 * each required view by its resource id and casts it to the field's declared type. unbind clears
 * the same seven fields, so the activity no longer holds the view tree after unbinding.
 */
package com.brivanix.kuaiya.battermanager.activity.anti;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tools.doc.battery.R;

public class AntivirusActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.anti.AntivirusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the layout lacks that id. The
   * scan-result view is stored as a plain View, so it needs no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_anticir, "field 'ivAnticir'");
    target.ivAnticir = finder.castView(view, R.id.iv_anticir, "field 'ivAnticir'");
    view = finder.findRequiredView(source, R.id.tv_aa_persent, "field 'tvAaPersent'");
    target.tvAaPersent = finder.castView(view, R.id.tv_aa_persent, "field 'tvAaPersent'");
    view = finder.findRequiredView(source, R.id.tv_aa_antivrus, "field 'tvAaAntivrus'");
    target.tvAaAntivrus = finder.castView(view, R.id.tv_aa_antivrus, "field 'tvAaAntivrus'");
    view = finder.findRequiredView(source, R.id.lv_aa_anti, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv_aa_anti, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.ll_aa_top, "field 'llAaTop'");
    target.llAaTop = finder.castView(view, R.id.ll_aa_top, "field 'llAaTop'");
    view = finder.findRequiredView(source, R.id.view_aa_scanresult, "field 'viewAaScanresult'");
    target.viewAaScanresult = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivAnticir = null;
    target.tvAaPersent = null;
    target.tvAaAntivrus = null;
    target.mLv = null;
    target.llAaTop = null;
    target.viewAaScanresult = null;
  }
}
