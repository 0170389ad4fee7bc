/*
 * Wires the views of CpuCoolingActivity's layout into the activity's fields and clears them again.
 * bind runs once per inflated layout: for each field it looks up the view by resource id in
 * source, casts it to the field's declared type and stores it on target. The cooldown button also
 * gets a click listener that calls the activity's onViewClicked. unbind sets back to null every
 * field that bind filled, so the activity no longer holds its views. It does not remove the click
 * listener.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.doc.battery.R;

public class CpuCoolingActivity$$ViewBinder<T extends com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing from source. The
        // quoted description names the field in that error, so a layout without any one of these
        // ids stops bind at that lookup.
        view = finder.findRequiredView(source, R.id.tv_acc_scan_cpu, "field 'tvAccScanCpu'");
        target.tvAccScanCpu = finder.castView(view, R.id.tv_acc_scan_cpu, "field 'tvAccScanCpu'");
        view = finder.findRequiredView(source, R.id.iv_acc_cpu1, "field 'ivAccCpu1'");
        target.ivAccCpu1 = finder.castView(view, R.id.iv_acc_cpu1, "field 'ivAccCpu1'");
        view = finder.findRequiredView(source, R.id.iv_acc_cpu2, "field 'ivAccCpu2'");
        target.ivAccCpu2 = finder.castView(view, R.id.iv_acc_cpu2, "field 'ivAccCpu2'");
        view = finder.findRequiredView(source, R.id.view_scan_top, "field 'viewScanTop'");
        // No castView here, since viewScanTop and viewScanBottom are declared as plain View and
        // the found view can be stored as it is.
        target.viewScanTop = view;
        view = finder.findRequiredView(source, R.id.view_scan_bottom, "field 'viewScanBottom'");
        target.viewScanBottom = view;
        view = finder.findRequiredView(source, R.id.rl_acp_acc, "field 'rlAcpAcc'");
        target.rlAcpAcc = finder.castView(view, R.id.rl_acp_acc, "field 'rlAcpAcc'");
        view = finder.findRequiredView(source, R.id.rl_csl_pager1, "field 'rlCslPager1'");
        target.rlCslPager1 = finder.castView(view, R.id.rl_csl_pager1, "field 'rlCslPager1'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_cdlp_progress2, "field 'tvCdlpProgress2'");
        target.tvCdlpProgress2 = finder.castView(view, R.id.tv_cdlp_progress2, "field 'tvCdlpProgress2'");
        view = finder.findRequiredView(source, R.id.lv_cdlp, "field 'lvCdlp'");
        target.lvCdlp = finder.castView(view, R.id.lv_cdlp, "field 'lvCdlp'");
        view = finder.findRequiredView(source, R.id.ll_ab_listviewdata, "field 'llAbListviewdata'");
        target.llAbListviewdata = finder.castView(view, R.id.ll_ab_listviewdata, "field 'llAbListviewdata'");
        view = finder.findRequiredView(source, R.id.ll_csl_pager2, "field 'llCslPager2'");
        target.llCslPager2 = finder.castView(view, R.id.ll_csl_pager2, "field 'llCslPager2'");
        view = finder.findRequiredView(source, R.id.ll_csl_pager3, "field 'llCslPager3'");
        target.llCslPager3 = finder.castView(view, R.id.ll_csl_pager3, "field 'llCslPager3'");
        view = finder.findRequiredView(source, R.id.ll_csl_pager4, "field 'llCslPager4'");
        target.llCslPager4 = finder.castView(view, R.id.ll_csl_pager4, "field 'llCslPager4'");
        view = finder.findRequiredView(source, R.id.tv_cdlp2_datasize, "field 'tvCdlp2Datasize'");
        target.tvCdlp2Datasize = finder.castView(view, R.id.tv_cdlp2_datasize, "field 'tvCdlp2Datasize'");
        view = finder.findRequiredView(source, R.id.tv_cdlp_progress_des, "field 'tvCdlpProgressDes'");
        target.tvCdlpProgressDes = finder.castView(view, R.id.tv_cdlp_progress_des, "field 'tvCdlpProgressDes'");
        // The description names both the field and the click method, so a missing button is
        // reported against both bindings.
        view = finder.findRequiredView(source, R.id.bt_cdlp_cooldown_cpu2, "field 'btCdlpCooldownCpu2' and method 'onViewClicked'");
        target.btCdlpCooldownCpu2 = finder.castView(view, R.id.bt_cdlp_cooldown_cpu2, "field 'btCdlpCooldownCpu2'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so fast double taps do not call onViewClicked twice. The activity also keeps
        // its own clicked flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ccl_pager3, "field 'tvCclPager3'");
        target.tvCclPager3 = finder.castView(view, R.id.tv_ccl_pager3, "field 'tvCclPager3'");
        view = finder.findRequiredView(source, R.id.view_icon_slide_pager3, "field 'viewIconSlidePager3'");
        target.viewIconSlidePager3 = finder.castView(view, R.id.view_icon_slide_pager3, "field 'viewIconSlidePager3'");
        view = finder.findRequiredView(source, R.id.view_snowtop_pager3, "field 'viewSnowtopPager3'");
        target.viewSnowtopPager3 = finder.castView(view, R.id.view_snowtop_pager3, "field 'viewSnowtopPager3'");
        view = finder.findRequiredView(source, R.id.toolbar2, "field 'toolbar2'");
        target.toolbar2 = finder.castView(view, R.id.toolbar2, "field 'toolbar2'");
        view = finder.findRequiredView(source, R.id.tv_cslp_pager4, "field 'tvCslpPager4'");
        target.tvCslpPager4 = finder.castView(view, R.id.tv_cslp_pager4, "field 'tvCslpPager4'");
        view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
        target.flAd = finder.castView(view, R.id.fl_ad, "field 'flAd'");
        view = finder.findRequiredView(source, R.id.tv_cslp_des_pager4, "field 'tvCslpDesPager4'");
        target.tvCslpDesPager4 = finder.castView(view, R.id.tv_cslp_des_pager4, "field 'tvCslpDesPager4'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the same order bind set them. After this the activity's view fields
        // are null, and any later handler or animator callback that touches them would fail.
        target.tvAccScanCpu = null;
        target.ivAccCpu1 = null;
        target.ivAccCpu2 = null;
        target.viewScanTop = null;
        target.viewScanBottom = null;
        target.rlAcpAcc = null;
        target.rlCslPager1 = null;
        target.toolbar = null;
        target.tvCdlpProgress2 = null;
        target.lvCdlp = null;
        target.llAbListviewdata = null;
        target.llCslPager2 = null;
        target.llCslPager3 = null;
        target.llCslPager4 = null;
        target.tvCdlp2Datasize = null;
        target.tvCdlpProgressDes = null;
        target.btCdlpCooldownCpu2 = null;
        target.tvCclPager3 = null;
        target.viewIconSlidePager3 = null;
        target.viewSnowtopPager3 = null;
        target.toolbar2 = null;
        target.tvCslpPager4 = null;
        target.flAd = null;
        target.tvCslpDesPager4 = null;
    }
}
