/*
 * Shows at most the first eight BatterySipper entries as plain rows with icon, name, usage bar and
 * percentage. There is no ad row, so each position maps straight to a list index. getItemCount
 * caps the count at eight, and bindViewHolder reads sippers.get(position) directly. From Android
 * 7.1 (N_MR1) on, the bar and percentage are hidden and the name is enlarged.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.brivanix.kuaiya.battermanager.bean.data.Utils;
import com.tools.doc.battery.R;

import java.util.List;

public class RankAadapterSize8 extends RecyclerView.Adapter{

    private List<BatterySipper> sippers;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((ItemViewHolder)holder , i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,  i);
    }

    /**
     * There is a single view type, so the type argument is ignored.
     */
    public ItemViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
           View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rank_item_layout_size8, viewGroup, false);
        return new ItemViewHolder(view);
    }




    public void bindViewHolder(final ItemViewHolder holder, int i) {
        final BatterySipper sipper = sippers.get(i);
        if (sipper != null) {
            holder.iconView.setBackgroundDrawable(sipper.getIcon());
            holder.nameView.setText(sipper.getName());
            double per = sipper.getPercentOfTotal();
            // The bar takes the truncated integer percentage, while the text shows two decimals.
            holder.progressBar.setProgress((int) per);
            holder.valueView.setText(formatPercent(per));

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                holder.valueView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.nameView.setTextSize(20);
            }

            // The listener is rebound each time, so a recycled row opens details for the app it
            // now shows.
            holder.stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showInstalledAppDetails(holder.nameView.getContext(), sipper.getPackageName());
                }
            });
        }


    }


    private String formatPercent(double percent) {
        // Formats with two decimals and a trailing percent sign, so 12.345 gives 12.35% in a
        // locale that uses a point.
        return String.format("%1$.2f%%", percent);
    }

    @Override
    public int getItemCount() {
        int size = sippers == null ? 0: sippers.size();
        // Twelve sippers still give eight rows; the rest are never bound.
        if(size > 8) {

            size = 8;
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


    /**
     * Keeps the caller's list as is; getItemCount reads it directly and the adapter is not
     * notified here.
     */
    public void setSippers(List<BatterySipper> list){
        sippers = list;
    }
}
