/*
 * Binds UpdateInstallActivity's close icon and update text to mIvClose and mTvUpdate through
 * ButterKnife's Finder, and unbind clears both fields.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.view.View;

import com.tools.doc.battery.R;

public class UpdateInstallActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.UpdateInstallActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate'");
    target.mTvUpdate = finder.castView(view, R.id.tv_update, "field 'mTvUpdate'");
  }

  @Override public void unbind(T target) {
    target.mIvClose = null;
    target.mTvUpdate = null;
  }
}
