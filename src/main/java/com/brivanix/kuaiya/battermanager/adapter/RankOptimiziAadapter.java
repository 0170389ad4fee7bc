/*
 * Lists BatterySipper entries on a white row layout with icon, name, usage bar and percentage, and
 * puts a banner ad at position 3 when there are more than three entries. Here bindViewHolder picks
 * the ad branch by position, and the ad call also logs an analytics action. The Context from the
 * latest inflation is kept in a field, and each row's click handler uses it to open the app's
 * details. bindViewHolder records the list index it last bound in lastBoundPosition.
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

public class RankOptimiziAadapter  extends RecyclerView.Adapter{

/**
 * Starts empty, so getItemCount is 0 until setSippers gives the list.
 */
private List<BatterySipper> sippers = new ArrayList<BatterySipper>();
    /**
     * List index, not adapter position, of the row bound most recently; written only through
     * setLastBoundPosition.
     */
    private int lastBoundPosition;
    /**
     * Context of the parent RecyclerView, captured on each inflate and read later by click
     * listeners.
     */
    private Context context;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((ItemViewHolder)holder , i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,  i);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        ItemViewHolder holder = null;
        if(i == 0) {
            context = viewGroup.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.rank_item_layout_white2, viewGroup, false);
            holder =new ItemViewHolder(view);
        } else {

            // The ad layout is inflated with the context captured at the top of this method.
            View view = LayoutInflater.from(context).inflate(R.layout.google_ad, viewGroup, false);
            holder = new AdViewHolder(view);
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        if(position == 3 ) {

            return 1;
        } else {
            return 0;
        }
    }


    /**
     * Any exception from finding the container, showing the banner or logging is swallowed, so a
     * failed ad does not break the list.
     */
    public void bindAdView(ItemViewHolder holder) {
        try {
            FrameLayout adContainer = (FrameLayout)holder.itemView.findViewById(R.id.fl_adView5);
            PromoAdHelper.showBannerAd(adContainer , 0);
            AnalyticsTracker.logAction("优化条目adapter广告");
        } catch (Exception e) {

        }
    }


    public void bindViewHolder(final ItemViewHolder holder , int i) {

        // Position alone decides the ad branch; getItemViewType gives position 3 type 1, so the
        // holder here is an AdViewHolder.
        if(i == 3) {
          bindAdView(holder);
        } else {
            // With five sippers, position 4 reads index 3, while positions 0 to 2 read the same
            // index.
            int position = i ;
            if(i > 3 ) {

                position = position - 1;
            }
            final BatterySipper sipper = sippers.get(position);
            // Recorded before the null check, so a null entry still counts as the last bound.
            setLastBoundPosition(position);
            if (sipper != null) {

                holder.iconView.setBackgroundDrawable(sipper.getIcon());
                holder.nameView.setText(sipper.getName());
                double per = sipper.getPercentOfTotal();
                holder.progressBar.setProgress((int)per);
                holder.valueView.setText(formatPercent(per));
                holder.stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the adapter's stored context rather than the clicked view's.
                        Utils.showInstalledAppDetails(context, sipper.getPackageName());
                    }
                });
            }

        }



    }


    private String formatPercent(double percent) {
        return String.format("%1$.2f%%", percent);
    }

    @Override
    public int getItemCount() {

        // More than three sippers add the ad row at position 3.
        return sippers.size() > 3 ? sippers.size() + 1 : sippers.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        protected ImageView iconView;
        protected TextView nameView;
        protected ProgressBar progressBar;
        protected TextView valueView;
        protected TextView stopButton;
        public ItemViewHolder( View itemView) {
            super(itemView);
            iconView = (ImageView)itemView.findViewById(R.id.app_icon);
            nameView = (TextView) itemView.findViewById(R.id.app_name);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressbar);
            valueView = (TextView)itemView.findViewById(R.id.battery_value);
            stopButton = (TextView)itemView.findViewById(R.id.stop_btn);
        }
    }

    class AdViewHolder extends ItemViewHolder {

        public AdViewHolder( View itemView) {
            super(itemView);
        }
    }


    public void setLastBoundPosition(int index){
        lastBoundPosition = index;
    }

    /**
     * Replaces the initial empty list; getItemCount calls size() without a null check, so the list
     * passed in must not be null.
     */
    public void setSippers(List<BatterySipper> list){
        sippers = list;
    }
}
