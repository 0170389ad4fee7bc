/*
 * Feeds a RecyclerView with per-app battery usage rows and inserts one banner-ad row at adapter
 * position 3 once there are more than three items. getItemCount adds the extra slot,
 * getItemViewType marks position 3 as type 1, and bindItem shifts every later position back by one
 * before reading items. Each app row shows the app's icon, its name, its share of total usage as
 * both a bar and text, and a button that opens the app's system details page.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.brivanix.kuaiya.battermanager.bean.data.Utils;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;

import java.util.ArrayList;
import java.util.List;

public class CpuCooleriAadapter extends RecyclerView.Adapter {

    private int position;
    private Context context;
    private List<BatterySipper> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Type 0 inflates an app row and any other type inflates the ad layout. AdViewHolder
     * subclasses ItemViewHolder, so the cast in onBindViewHolder works for both.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            // The parent's context is kept for the details-page click handler set in bindItem.
            context = parent.getContext();
            final View view = LayoutInflater.from(context).inflate(R.layout.rank_item_layout_white2, parent, false);
            return new ItemViewHolder(view);
        }
        context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.google_ad, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return  position == 3 ? 1 : 0;
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        if(position == 3){
            loadAd(holder);
        }else {
            // With five items, positions 0 to 2 read items 0 to 2, position 3 is the ad, and
            // positions 4 and 5 read items 3 and 4.
            if(position > 3){
                position--;
            }
            final BatterySipper sipper = items.get(position);
            setPosition(position);
            if (sipper!=null) {
                holder.icon.setBackgroundDrawable(sipper.getIcon());
                holder.name.setText(sipper.getName());
                double v = sipper.getPercentOfTotal();
                // The bar gets the percentage truncated, so 12.9 shows as 12, while the text keeps
                // two decimals.
                holder.progressBar.setProgress((int) v);
                holder.batteryValue.setText(formatPercent(v));
                holder.stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showInstalledAppDetails(context, sipper.getPackageName());
                    }
                });
            }
        }
    }
    private String formatPercent(double percentValue) {
        // For example, 7.5 becomes "7.50%"; the doubled percent sign prints a literal %.
        return String.format("%1$.2f%%", percentValue);
    }
    @Override
    public int getItemCount() {
        // More than three items add the ad row at position 3.
        return items.size() > 3 ? items.size() + 1 : items.size();
    }
    public void setPosition(int position){
        this.position = position;
    }
    /**
     * Replaces the list reference without notifying, so callers must refresh the adapter
     * themselves.
     */
    public void setItems(List<BatterySipper> list){
        items = list;
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        ProgressBar progressBar;
        TextView batteryValue;
        TextView stopButton;
        public ItemViewHolder(View view) {
            super(view);
            icon = (ImageView)view.findViewById(R.id.app_icon);
            name = (TextView)view.findViewById(R.id.app_name);
            progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
            batteryValue = (TextView)view.findViewById(R.id.battery_value);
            stopButton = (TextView)view.findViewById(R.id.stop_btn);
        }
    }

    class AdViewHolder extends ItemViewHolder {
        public AdViewHolder(View view){
            super(view);
        }
    }


    /**
     * Any exception from the ad helper is swallowed, and the load event is then not logged.
     */
    public void loadAd(ItemViewHolder holder) {
        try {
            PromoAdHelper.showBannerAd((FrameLayout) holder.itemView.findViewById(R.id.fl_adView5), 0);
            AnalyticsTracker.logAction("cpu广告加载");
        } catch (Exception ignored) {
        }

    }
}
