/*
 * Fills a grid of app tiles, each showing an AppBean's launcher icon and name, with a bundled
 * default icon when the bean has none. The caller must set both public fields before the grid is
 * shown. apps supplies the count and row data, and context is used for inflation and resources in
 * place of the parent's context.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.AppBean;
import com.tools.doc.battery.R;

import java.util.List;

public class GameGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
   public List<AppBean> apps;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates with the assigned context field, not parent.getContext().
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_game_gird_layout, parent, false);
           return new GameViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GameViewHolder){
            // A null icon falls back to ic_launcher_default, which also replaces a recycled tile's
            // earlier icon.
            if(apps.get(position).icLauncher == null){
                ((GameViewHolder) holder).icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher_default));
            }else{
                ((GameViewHolder) holder).icon.setImageDrawable(apps.get(position).icLauncher);
            }
            ((GameViewHolder) holder).name.setText(apps.get(position).appName);

        }

    }



    @Override
    public int getItemCount() {
          return apps.size();
    }



    class GameViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;

        public GameViewHolder(View view) {
            super(view);
            icon = (ImageView)view.findViewById(R.id.iv_grid_icon);
            name = (TextView)view.findViewById(R.id.tv_grid_name);
            size = (TextView)view.findViewById(R.id.tv_grid_size);

        }
    }
}
