/*
 * Binds the more-info screen's toolbar and list views into MoreInfoActivity's fields, and clears
 * them again on unbind. The activity's ButterKnife.bind call runs it.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.doc.battery.R;

public class MoreInfoActivity$$ViewBinder<T extends MoreInfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so a
    // renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_ami_moreInfo, "field 'rvAmiMoreInfo'");
    target.rvAmiMoreInfo = finder.castView(view, R.id.rv_ami_moreInfo, "field 'rvAmiMoreInfo'");
  }

  /**
   * Only drops the two references, so later access from the activity sees null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvAmiMoreInfo = null;
  }
}
