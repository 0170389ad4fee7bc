/*
 * Binds the splash screen's ParticleView into pvGithub, failing at bind time if the layout lacks
 * it, and clears the field on unbind.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivanix.kuaiya.battermanager.view.splashview.ParticleView;
import com.tools.doc.battery.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_github, "field 'pvGithub'");
    target.pvGithub = finder.castView(view, R.id.pv_github, "field 'pvGithub'");
  }

  @Override public void unbind(T target) {
    target.pvGithub = null;
  }
}
