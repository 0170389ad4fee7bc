/*
 * Binds the purchase screen's original-price text, buy button, back icon, purchase panel and
 * congratulations image into PurchaseActivity. It routes clicks on the buy and back views to
 * onViewClicked, and unbind clears the same five fields.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

public class PurchaseActivity$$ViewBinder<T extends PurchaseActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'mOriginalPrice'");
    target.mOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'mOriginalPrice'");
    // The description names both the field and the click method because this one view supplies
    // both.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
    target.mTvBuy = finder.castView(view, R.id.tv_buy, "field 'mTvBuy'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one is handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back icon shares the same handler, and onViewClicked tells the two views apart by id.
    view = finder.findRequiredView(source, R.id.iv_back_vip, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back_vip, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain field bindings with no listener; the purchase listener later toggles the visibility of
    // these two views.
    view = finder.findRequiredView(source, R.id.rl_purchase, "field 'rl_purchase'");
    target.rl_purchase = finder.castView(view, R.id.rl_purchase, "field 'rl_purchase'");
    view = finder.findRequiredView(source, R.id.iv_congratulations, "field 'mCongratulations'");
    target.mCongratulations = finder.castView(view, R.id.iv_congratulations, "field 'mCongratulations'");
  }

  @Override public void unbind(T target) {
    target.mOriginalPrice = null;
    target.mTvBuy = null;
    target.mIvBack = null;
    target.rl_purchase = null;
    target.mCongratulations = null;
  }
}
