/*
 * Lists power-saving modes below a banner ad in row 0, so data row n reads modes[n - 1], and lets
 * the user inspect, apply or delete them. Tapping a row opens a detail dialog; its apply button
 * runs the mode through PowerModeHelper, stores it as JSON and marks it current in AppSettings.
 * Long-pressing a deletable row asks for confirmation, then removes the mode from both the list
 * and ModeDatabase. The current mode id in AppSettings decides which row shows the check icon, so
 * both dialogs call notifyDataSetChanged after changing it.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.google.gson.Gson;
import com.tools.doc.battery.R;

import app.battery.util.AppSettings;
import app.battery.util.DensityUtil;
import app.battery.util.ModeDatabase;
import app.battery.util.PowerModeHelper;
import app.battery.util.PromoAdHelper;

import java.util.ArrayList;

public class ModeAdapter extends RecyclerView.Adapter {

    private Activity activity = null;
    private ArrayList<Advance_Mode_data> modes = null;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ModeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    /**
     * The list is held by reference, and confirmDelete removes entries from it directly.
     */
    public ModeAdapter(Activity activity, ArrayList<Advance_Mode_data> arrayList){
        this.activity = activity;
        modes = arrayList;
    }
    /**
     * Type 0 is a mode row and any other type is the ad layout. AdViewHolder subclasses
     * ModeViewHolder, so the cast in bindItem also works for the ad row.
     */
    public ModeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            final View view = LayoutInflater.from(activity).inflate(R.layout.mode_item_layout, parent, false);
            return new ModeViewHolder(view);
        }
        final View view = LayoutInflater.from(activity).inflate(R.layout.google_ad, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the ad; getItemCount reserves that slot even when modes is null.
        return  position == 0 ? 1 : 0;
    }

    public void bindItem(final ModeViewHolder holder, int position) {
        if(position == 0){
            loadAd(holder);
        }else {
            // Shifts by one for the ad row, so position 1 reads modes[0].
            final Advance_Mode_data mode = modes.get(position - 1);
            if (mode != null) {
                holder.title.setText(mode.getName());
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showModeDetail(mode);

                }
            });
            holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion is offered only for ids other than -2, -3, -4 and -5, and other
                    // than the two modes chosen for smart power. Otherwise returning false leaves
                    // the long press unhandled.
                    if (mode.getId() != -2 && mode.getId() != -4 && mode.getId() != -3 && mode.getId() != -5 && mode.getId() != AppSettings.getSmartPowerLowerModeId(activity) && mode.getId() != AppSettings.getSmartPowerHigherModeId(activity)) {
                        confirmDelete(holder, mode);
                        return true;
                    }
                    return false;
                }
            });
            // The icon is reset first because holders are recycled; only the row whose id equals
            // the stored current mode then gets the check.
            holder.icon.setImageResource(R.drawable.check_no);

            if (AppSettings.getMode(activity) == mode.getId()) holder.icon.setImageResource(R.drawable.check_yes);

            // Description text and icon are chosen by these fixed ids. Any other id gets the
            // generic summary and, like a new row, no icon.
            holder.userIcon.setBackgroundResource(0);
            if (mode.getId() == -1) {
                holder.description.setText(R.string.Super_Power_Saving_Mode_Data);
            }else if (mode.getId() == -2){
                holder.description.setText(R.string.prolong_text);
                holder.userIcon.setBackgroundResource(R.drawable.savemode_prolong);
            } else if(mode.getId() == -3){
                holder.description.setText(R.string.general_text);
                holder.userIcon.setBackgroundResource(R.drawable.savemode_general);
            } else if(mode.getId() == -4){
               holder.description.setText(R.string.sleep_text);
                holder.userIcon.setBackgroundResource(R.drawable.savemode_sleep);
            } else if(mode.getId() == -5){
                holder.description.setText(R.string.default_text);
                holder.userIcon.setBackgroundResource(R.drawable.savemode_default);
            } else {
                holder.description.setText(R.string.mode_item_summary_text);
            }
        }
    }
    public void loadAd(ModeViewHolder holder) {
        try {
            PromoAdHelper.showBannerAd((FrameLayout) holder.itemView.findViewById(R.id.fl_adView5), 0);
        } catch (Exception ignored) {
        }

    }

    class ModeViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView userIcon;
        TextView title;
        LinearLayout container;
        TextView description;

        public ModeViewHolder(View view) {
            super(view);
            icon = (ImageView)view.findViewById(R.id.imgpowersave);
            userIcon = (ImageView)view.findViewById(R.id.iv_mil_user_icon);
            title = (TextView)view.findViewById(R.id.txtsavingmode);
            container = (LinearLayout)view.findViewById(R.id.llSuper_Power_Saving_Mode);
            description = (TextView) view.findViewById(R.id.txtsavingmodedata);
        }
    }
    class AdViewHolder extends ModeViewHolder {
        public AdViewHolder(View view){
            super(view);
        }
    }

    /**
     * The positive button runs the delete; the negative button only dismisses the dialog.
     */
    private void confirmDelete(final ModeViewHolder holder, final Advance_Mode_data mode) {
        new MaterialDialog.Builder(activity)
                .backgroundColor(activity.getResources().getColor(R.color.white))
                .contentColor(activity.getResources().getColor(R.color.color_black))
                .titleColor(activity.getResources().getColor(R.color.color_black))
                .title(android.R.string.dialog_alert_title)
                .content(String.format(activity.getString(R.string.delete_dialog_message), mode.getName()))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .cancelable(true)
                .widgetColor(Color.BLUE)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        if (dialogAction == DialogAction.POSITIVE) {
                            //If the mode to be deleted is the one in use, fall back to mode -1
                            if (AppSettings.getMode(activity) == mode.getId()) {
                                // Besides switching to -1, the mode flag is cleared and the
                                // battery-level settings are applied for the stored device size
                                // flag.
                                AppSettings.setMode(activity, -1);
                                AppSettings.setModeFlag(activity,false);
                                PowerModeHelper.applyBatteryLevelSettings(activity,AppSettings.getDeviceSizeFlag(activity));
                            }

                            // The in-memory list and the adapter are updated before the database
                            // row is deleted.
                            modes.remove(mode);
                            ModeAdapter.this.notifyDataSetChanged();

                            ModeDatabase.getInstance(activity).deleteMode(mode);

                            dialog.dismiss();
                        }

                        if (dialogAction == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }
    /**
     * Builds a read-only summary of the mode's settings in a custom view and offers Apply or
     * Cancel.
     */
    private void showModeDetail(final Advance_Mode_data mode) {
        View view = LayoutInflater.from(activity).inflate(R.layout.mode_dialog_layout, null);

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(mode.getName());

        TextView muteText = (TextView) view.findViewById(R.id.mute_off);
        muteText.setText(mode.isMute() ? R.string.ON : R.string.OFF);


        TextView phoneAndSmsText = (TextView) view.findViewById(R.id.phone_and_sms_off);
        // This label is inverted: flight mode on cuts calls and SMS, so it reads OFF.
        phoneAndSmsText.setText(mode.isFlight_mode() ? R.string.OFF : R.string.ON);

        TextView vibrationText = (TextView) view.findViewById(R.id.vibration_off);
        vibrationText.setText(mode.isVibrate() ? R.string.ON : R.string.OFF);


        TextView wifiText = (TextView) view.findViewById(R.id.wifi_off);
        wifiText.setText(mode.isWifi() ? R.string.ON : R.string.OFF);

        TextView bluetoothText = (TextView) view.findViewById(R.id.bluetooth_off);
        bluetoothText.setText(mode.isBluetooth() ? R.string.ON : R.string.OFF);

        TextView mobiledata = (TextView) view.findViewById(R.id.mobile_network_off);
        mobiledata.setText(mode.isMobiledata() ? R.string.ON : R.string.OFF);

        TextView synch = (TextView) view.findViewById(R.id.mobile_synchronize);
        synch.setText(mode.isSynch() ? R.string.ON : R.string.OFF);

        TextView tactileText = (TextView) view.findViewById(R.id.mobile_tactile_feedback);
        if (mode == null){
            mode.setTactile(false);
        }
        // getTactile returns a Boolean; when it is null, the label keeps the layout's text.
        if (mode.getTactile() != null){
            tactileText.setText((mode.getTactile()) ? R.string.ON : R.string.OFF);
        }


        TextView brightnessValue = (TextView) view.findViewById(R.id.screenbrightness_value);
        brightnessValue.setText(mode.getBrightness() + "%");

        TextView standbyText = (TextView) view.findViewById(R.id.stand_by_time);
        TextView standbyToggle = (TextView) view.findViewById(R.id.stand_by_time_toggle);
        // getStandbytime is used as an index into two parallel arrays in PowerModeHelper, so it
        // must be below their length.
        int standByTime = PowerModeHelper.standbyDurations[mode.getStandbytime()];
        String standByToggleText = PowerModeHelper.standbyLabels[mode.getStandbytime()];
        standbyText.setText(activity.getString(R.string.Stand_By_Time));
        standbyToggle.setText("" + standByToggleText);
        // Mode -5 shows the system's current screen-off timeout in place of its own label. For
        // example, 45000 ms gives "45 sec", 120000 ms gives "2 min", and a missing setting reads
        // as "0 sec".
        if (mode.getId() == -5){
            int defaultSleep = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 0);
            if (defaultSleep < 60_000){
                standbyToggle.setText(defaultSleep /1000 + " sec");
            } else {
                standbyToggle.setText(defaultSleep /1000/60 + " min");
            }
        }



        new MaterialDialog.Builder(activity)
                .backgroundColor(activity.getResources().getColor(R.color.white))
                .contentColor(activity.getResources().getColor(R.color.color_black))
                .titleColor(activity.getResources().getColor(R.color.color_black))
                .negativeColor(activity.getResources().getColor(R.color.color_00E1D2_main_color))
                .positiveColor(activity.getResources().getColor(R.color.color_00E1D2_main_color))
                .positiveText(R.string.dialog_apply_text)
                .negativeText(android.R.string.cancel)
                .title(mode.getName())
                .contentLineSpacing(DensityUtil.dpToPx(1.0f))
                .contentLineSpacing(5.0f)
                .customView(view, false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        // Mode -5 is recorded as current without PowerModeHelper applying
                        // anything; every other mode is applied first.
                        if (dialogAction == DialogAction.POSITIVE) {

                            if (mode.getId()!=-5)
                               PowerModeHelper.applyPowerMode(activity, mode, false, true);
                            AppSettings.setAdModeData(activity,new Gson().toJson(mode)); //保存当前修改的数据用作显示
                            AppSettings.setMode(activity, mode.getId());
                            AppSettings.setModeFlag(activity,true);//当前选中的模式
                            // Redraws all rows so the check icon moves to the newly selected mode.
                            ModeAdapter.this.notifyDataSetChanged();
                            dialog.dismiss();
                        }

                        if (dialogAction == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Replaces the list and redraws; the ad row stays at position 0.
     */
    public void setModes(ArrayList<Advance_Mode_data> modes){
        this.modes = modes;
        ModeAdapter.this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The count is one more than the number of modes, for the ad row; a null list leaves only
        // the ad.
        return modes == null ? 1 : modes.size() + 1;
    }
}
