/*
 * Connects a FromBottomToTopView to the views of its inflated layout. bind looks up twenty ids in
 * source through the finder, casts each view to its field's type and stores it on target. For
 * fourteen of those views it also attaches a click listener that forwards to the target's single
 * onViewClicked handler, which tells the controls apart by view id. unbind later nulls the same
 * twenty fields. bind must run after the layout has been inflated into source, because a required
 * id that is missing makes the finder fail rather than leave the field null.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

/**
 * Generic over T so the same binder serves FromBottomToTopView and any subclass; every access goes
 * directly to the target's package-visible fields.
 */
public class FromBottomToTopView$$ViewBinder<T extends FromBottomToTopView> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches, here the view itself because the target calls
     * ButterKnife.bind(this). The reused local view holds each lookup, so one instance is both
     * cast into the field and given its listener.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the finder's error message when the id is absent;
        // it names the field and, where one is wired, the click method.
        view = finder.findRequiredView(source, R.id.iv_panel_top, "field 'ivPanelTop'");
        target.ivPanelTop = finder.castView(view, R.id.iv_panel_top, "field 'ivPanelTop'");
        // llPanelTop gets a listener, but the target's onViewClicked has no case for ll_panel_top,
        // so a click here is delivered and then falls through the switch.
        view = finder.findRequiredView(source, R.id.ll_panel_top, "field 'llPanelTop' and method 'onViewClicked'");
        target.llPanelTop = finder.castView(view, R.id.ll_panel_top, "field 'llPanelTop'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap on a toggle runs the handler once rather than flipping the state twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The lookup goes by the id fl_ad; the field name plays no part in finding the view.
        view = finder.findRequiredView(source, R.id.fl_ad, "field 'flGoogleMar0'");
        target.flGoogleMar0 = finder.castView(view, R.id.fl_ad, "field 'flGoogleMar0'");
        view = finder.findRequiredView(source, R.id.iv_cancel_wifi, "field 'ivCancelWifi' and method 'onViewClicked'");
        target.ivCancelWifi = finder.castView(view, R.id.iv_cancel_wifi, "field 'ivCancelWifi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cancel_mobiledata, "field 'ivCancelMobiledata' and method 'onViewClicked'");
        target.ivCancelMobiledata = finder.castView(view, R.id.iv_cancel_mobiledata, "field 'ivCancelMobiledata'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cancel_portrait, "field 'ivCancelPortrait' and method 'onViewClicked'");
        target.ivCancelPortrait = finder.castView(view, R.id.iv_cancel_portrait, "field 'ivCancelPortrait'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cancel_flashlight, "field 'ivCancelFlashlight' and method 'onViewClicked'");
        target.ivCancelFlashlight = finder.castView(view, R.id.iv_cancel_flashlight, "field 'ivCancelFlashlight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cancel_camera, "field 'ivCancelCamera' and method 'onViewClicked'");
        target.ivCancelCamera = finder.castView(view, R.id.iv_cancel_camera, "field 'ivCancelCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The seek bar gets a click listener too. Its value changes reach the target through the
        // separate OnSeekBarChangeListener set in initTbListener, not through this.
        view = finder.findRequiredView(source, R.id.tb_progress, "field 'tbProgress' and method 'onViewClicked'");
        target.tbProgress = finder.castView(view, R.id.tb_progress, "field 'tbProgress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // ivTbLight and tvTbLightToogle are bound without listeners; the night shift toggle
        // listens on llTbLight instead.
        view = finder.findRequiredView(source, R.id.iv_tb_light, "field 'ivTbLight'");
        target.ivTbLight = finder.castView(view, R.id.iv_tb_light, "field 'ivTbLight'");
        view = finder.findRequiredView(source, R.id.tv_tb_light_toogle, "field 'tvTbLightToogle'");
        target.tvTbLightToogle = finder.castView(view, R.id.tv_tb_light_toogle, "field 'tvTbLightToogle'");
        view = finder.findRequiredView(source, R.id.ll_tb_light, "field 'llTbLight' and method 'onViewClicked'");
        target.llTbLight = finder.castView(view, R.id.ll_tb_light, "field 'llTbLight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_tb_bottom_caculater, "field 'ivTbBottomCaculater' and method 'onViewClicked'");
        target.ivTbBottomCaculater = finder.castView(view, R.id.iv_tb_bottom_caculater, "field 'ivTbBottomCaculater'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_tb_bottom_alarmclock, "field 'ivTbBottomAlarmclock' and method 'onViewClicked'");
        target.ivTbBottomAlarmclock = finder.castView(view, R.id.iv_tb_bottom_alarmclock, "field 'ivTbBottomAlarmclock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_tb_bottom_calendar, "field 'ivTbBottomCalendar' and method 'onViewClicked'");
        target.ivTbBottomCalendar = finder.castView(view, R.id.iv_tb_bottom_calendar, "field 'ivTbBottomCalendar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_tb_bottom_weather, "field 'ivTbBottomWeather' and method 'onViewClicked'");
        target.ivTbBottomWeather = finder.castView(view, R.id.iv_tb_bottom_weather, "field 'ivTbBottomWeather'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_panel, "field 'llPanel' and method 'onViewClicked'");
        target.llPanel = finder.castView(view, R.id.ll_panel, "field 'llPanel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_panel_bottom, "field 'ivPanelBottom' and method 'onViewClicked'");
        target.ivPanelBottom = finder.castView(view, R.id.iv_panel_bottom, "field 'ivPanelBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // preview is passed to the flashlight helper on every toggle, so it must be bound before
        // any flashlight click can be handled.
        view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
        target.preview = finder.castView(view, R.id.preview, "field 'preview'");
        view = finder.findRequiredView(source, R.id.ll_panel_bottom, "field 'llPanelBottom'");
        target.llPanelBottom = finder.castView(view, R.id.ll_panel_bottom, "field 'llPanelBottom'");
    }

    /**
     * Clears exactly the twenty fields that bind set, so the target stops referencing the views.
     * The click listeners remain attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.ivPanelTop = null;
        target.llPanelTop = null;
        target.flGoogleMar0 = null;
        target.ivCancelWifi = null;
        target.ivCancelMobiledata = null;
        target.ivCancelPortrait = null;
        target.ivCancelFlashlight = null;
        target.ivCancelCamera = null;
        target.tbProgress = null;
        target.ivTbLight = null;
        target.tvTbLightToogle = null;
        target.llTbLight = null;
        target.ivTbBottomCaculater = null;
        target.ivTbBottomAlarmclock = null;
        target.ivTbBottomCalendar = null;
        target.ivTbBottomWeather = null;
        target.llPanel = null;
        target.ivPanelBottom = null;
        target.preview = null;
        target.llPanelBottom = null;
    }
}
