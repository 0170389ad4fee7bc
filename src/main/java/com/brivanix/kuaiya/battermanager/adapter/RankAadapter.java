/*
 * Lists battery-using apps from BatterySipper entries with an icon, name, usage bar and
 * percentage, and puts a banner ad row at position 3 when there are more than three entries. The
 * count, view type, inflation and binding methods share one layout of positions. Position 3 is
 * type 1 and gets an AdViewHolder, and positions after it read sippers at their position minus
 * one. Each row's button passes the app's package name to Utils.showInstalledAppDetails.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.os.Build;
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

import app.battery.util.PromoAdHelper;

import java.util.List;

public class RankAadapter extends RecyclerView.Adapter {

/**
 * Null until setSippers; getItemCount reports 0 while it is null.
 */
private List<BatterySipper> sippers;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((ItemViewHolder)holder , i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,  i);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        ItemViewHolder holder = null;
        if(i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rank_item_layout, viewGroup, false);
            holder =new ItemViewHolder(view);
        } else {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.google_ad, viewGroup, false);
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




    public void bindViewHolder(final ItemViewHolder holder , int i) {

        // The banner is shown only when the ad holder sits at position 3, the only position typed
        // for it.
        if(holder instanceof AdViewHolder) {

            if(i == 3) {
                FrameLayout adContainer = (FrameLayout)holder.itemView.findViewById(R.id.fl_adView5);
                PromoAdHelper.showBannerAd(adContainer , 2 , "更多信息2");
            };

        } else {
            // With six sippers there are seven positions; position 4 reads index 3 and position 6
            // reads index 5.
            int position = i ;
            if(i > 3 ) {

                position = position - 1;
            }

            final BatterySipper sipper = sippers.get(position);
            if (sipper != null) {

                // The icon is set as the view's background, not its image.
                holder.iconView.setBackgroundDrawable(sipper.getIcon());
                holder.nameView.setText(sipper.getName());
                double per = sipper.getPercentOfTotal();
                // The bar gets the percentage truncated to an int, so 42.87 becomes 42, while the
                // text keeps two decimals.
                holder.progressBar.setProgress((int)per);
                holder.valueView.setText(formatPercent(per));

                // From Android 7.1 (N_MR1) on, only the enlarged name and the button stay visible,
                // though the values are still set above.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                    holder.valueView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.nameView.setTextSize(20);
                }

                holder.stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showInstalledAppDetails(holder.nameView.getContext(), sipper.getPackageName());
                    }
                });
            }

        }


    }


    private String formatPercent(double percent) {
        // Two decimals, in the default locale, followed by a literal percent sign: 5.0 formats as
        // 5.00%.
        return String.format("%1$.2f%%", percent);
    }

    @Override
    public int getItemCount() {
        int size = sippers == null ? 0: sippers.size();
        // Three or fewer sippers get no ad row; four give five positions.
        if(size > 3) {

            size = size + 1;
        }
        return size;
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

    public void setSippers(List<BatterySipper> list){
        // The old list object is emptied in place, so anyone still holding it sees it cleared;
        // passing the same list back leaves it empty.
        if(sippers != null && sippers.size() > 0) {

            sippers.clear();
        }

        sippers = list;
    }
}
