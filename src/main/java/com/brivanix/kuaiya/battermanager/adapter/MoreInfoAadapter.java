/*
 * Shows a list of installed apps, one row per MD5Entity, and puts a banner ad row at adapter
 * position 3 once there are more than three entries. getItemCount adds that extra row and
 * getItemViewType gives position 3 type 1. inflateViewHolder then picks the ad layout for that
 * type, and bindViewHolder maps later positions back to list indices by subtracting one. App icons
 * load on AsyncTask workers into an LruCache keyed by package name. That cache is built in
 * setEntities, so setEntities must run before any row is bound.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.MD5Entity;
import com.brivanix.kuaiya.battermanager.bean.data.Utils;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import app.battery.util.PromoAdHelper;

import java.util.List;

public class MoreInfoAadapter extends RecyclerView.Adapter{

   /**
    * Source rows; null until setEntities, and getItemCount reports 0 while it is null.
    */
   private List<MD5Entity> entities;
   /**
    * Null until setEntities builds it; entries are counted in kilobytes against a limit set there.
    */
   private LruCache<String, Drawable> iconCache;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because inflateViewHolder returns an AppViewHolder, or its AdViewHolder
        // subclass, for every view type.
        bindViewHolder((AppViewHolder) holder , i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return inflateViewHolder(viewGroup , i);
    }

    /**
     * View type 0 gets a normal app row; any other type gets the ad layout in an AdViewHolder,
     * whose inherited view lookups run against the ad layout and are not used by the ad branch.
     */
    public AppViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {

        AppViewHolder holder = null;
        if(i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.moriinfo_item_layout, viewGroup, false);
            holder =new AppViewHolder(view);
        } else {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.google_ad, viewGroup, false);
            holder = new AdViewHolder(view);
        }

        return holder;
    }




    @Override
    public int getItemViewType(int position) {

        // Only position 3 is the ad slot; getItemCount adds that row only for more than three
        // entries, so a shorter list never reaches it.
        if(position == 3 ) {

            return 1;
        } else {
            return 0;
        }
    }



    public void bindViewHolder(AppViewHolder holder , int i) {

        // Ad rows are told apart by holder class, not by position; the banner goes into the
        // FrameLayout that the ad layout provides.
        if(holder instanceof AdViewHolder) {
            FrameLayout adContainer = (FrameLayout)holder.itemView.findViewById(R.id.fl_adView5);
            if(i == 3) {
                PromoAdHelper.showBannerAd(adContainer , 0 , "更多信息1");
            } else {

                PromoAdHelper.showBannerAd(adContainer , 2 ,"更多信息2");
            };

        } else {
            // Rows after the ad slot shift back by one. With five entries there are six positions:
            // position 4 reads entities.get(3) and position 5 reads get(4), while positions 0 to 2
            // read the same index.
            int position = i ;
            if(i > 3 ) {

                position = position - 1;
            }

            final MD5Entity entity = entities.get(position);
            if (entity != null) {
                final ApplicationInfo appInfo = entity.getApplicationInfo();
                // Taken on the main thread so the background load can wrap a scaled bitmap in a
                // BitmapDrawable with the same resources.
                final Resources resources =  holder.iconView.getResources();

                // load icon preparations. we'll set in a default icon and load in the other one in a background thread
                Drawable iconDrawable = iconCache.get(appInfo.packageName);    // see if we have a hit on the cache

                // The holder may be recycled from another row. Cancelling its previous load
                // keeps that load's onPostExecute from running, so a late result cannot
                // overwrite this row's icon, cached or loading.
                AsyncTask<String, Void, Drawable> lastTask = (AsyncTask<String, Void, Drawable>) holder.iconView.getTag();
                if (lastTask != null) {
                    lastTask.cancel(true);
                }
                // On a miss the launcher icon shows at once and the real icon is fetched in the
                // background; a hit sets the cached drawable directly and starts no task.
                if (appInfo == null || iconDrawable == null) {
                    try{
                        // An OutOfMemoryError while setting the placeholder is only printed, and
                        // the row still starts its load.
                        holder.iconView.setImageResource(R.mipmap.ic_launcher);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    AsyncTask<String, Void, Drawable> newTask = new AsyncTask<String, Void, Drawable>() {
                        @Override protected Drawable doInBackground(String... params) {
                            return loadAppIcon(params);
                        }

                        @Override protected void onPostExecute(Drawable drawable) {
                            applyIcon(drawable);
                        }

                        // Runs on a worker thread and asks the PackageManager for the icon. Bitmap
                        // icons wider or taller than 168 px are scaled to exactly 168x168, so a
                        // 192x192 icon becomes 168x168 while a 96x96 one is returned unchanged. A
                        // missing package, an out-of-memory error or an illegal argument gives
                        // null.
                        protected Drawable loadAppIcon(String... params) {
                            if (params.length > 0) {
                                String packageName = params[0];
                                final PackageManager pm = MainApplication.instance.getPackageManager();

                                try {
                                    Drawable drawable = pm.getApplicationIcon(packageName);
                                    if (drawable instanceof BitmapDrawable) {
                                        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                                        if (bmp.getWidth() > 168 || bmp.getHeight() > 168) {
                                            bmp = Bitmap.createScaledBitmap(bmp,168,168, true);
                                            drawable = new BitmapDrawable(resources, bmp);
                                        }
                                    }
                                    return drawable;

                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                            return null;
                        }

                        // Runs on the main thread only if the task was not cancelled; a null
                        // result leaves the placeholder and caches nothing, so the next bind tries
                        // again.
                        protected void applyIcon(Drawable drawable) {
                            if (drawable != null) {
                                holder.iconView.setImageDrawable(drawable);
                                iconCache.put(appInfo.packageName,drawable);
                            }
                        }
                    };
                    holder.iconView.setTag(newTask);// if user re-binds his view to different data, he'll need access to the current task


                    try{
                        // The thread pool lets several rows load icons in parallel; if that call
                        // throws, the task falls back to plain execute with the same package name.
                        newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, appInfo.packageName);
                    }catch(Exception e){
                        newTask.execute(appInfo.packageName);
                        e.printStackTrace();
                    }
                } else {
                    holder.iconView.setImageDrawable(iconDrawable);
                }

                // The label is read on the main thread on every bind and is not cached.
                final CharSequence appName = MainApplication.instance.getPackageManager().getApplicationLabel(appInfo);
                holder.nameView.setText(appName);


                // A new listener replaces the recycled one on each bind, so a click uses the
                // package of the app this row now shows.
                holder.stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showInstalledAppDetails(holder.nameView.getContext(), appInfo.packageName);
                    }
                });
            }

        }

    }


    @Override
    public int getItemCount() {
                // Entity count plus one ad row when there are more than three entities: 3 entities
                // give 3 rows, 4 give 5.
                int size = entities == null ? 0 : entities.size();
                if(size > 3) {

                    size = size + 1;
                }

                return size;
    }

    /**
     * Holds the icon, name and button views of an app row, looked up once per inflated view.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
       protected ImageView iconView;
       protected TextView nameView;
       protected TextView stopButton;

        public AppViewHolder( View itemView) {
            super(itemView);
            iconView = (ImageView)itemView.findViewById(R.id.app_icon);
            nameView = (TextView)itemView.findViewById(R.id.tv_item_mori_info_name);
            stopButton = (TextView)itemView.findViewById(R.id.stop_btn);
        }
    }

    /**
     * Marker subclass for the ad row; bindViewHolder tests for it to choose the ad branch.
     */
    class AdViewHolder extends AppViewHolder {

        public AdViewHolder( View itemView) {
            super(itemView);
        }
    }
    /**
     * Replaces the list and builds a new, empty icon cache on every call, so icons cached for the
     * old list are dropped; the adapter is not notified here.
     */
    public void setEntities(List<MD5Entity> entities) {
        this.entities = entities;
       // set up icon cache
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);  // calculates amount of available memory in kb
        final int cacheSize = maxMemory / 4;                                   // our desired cache size will be 1/4th of that
        // For a 256 MB heap, maxMemory / 1024 is 262144, so the cache holds up to 65536 KB of
        // bitmaps.
        iconCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable icon) {
                // Counted in kb like the limit; other drawables count as 1.
                return icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap().getByteCount() / 1024 : 1;
            }
        };
    }
}
