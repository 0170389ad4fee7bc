/*
 * Lists the user-installed (non-system) applications in a vertical RecyclerView. onCreate prepares
 * the list and starts a LoadAppsTask. The task's background step calls getUserApps and wraps each
 * ApplicationInfo in an MD5Entity, and its main-thread completion hands the list to showApps,
 * which attaches a new adapter. The running task is kept in loadAppsTask so that a restart or
 * onDestroy can cancel it.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.adapter.MoreInfoAadapter;
import com.brivanix.kuaiya.battermanager.bean.MD5Entity;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;
import app.battery.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoActivity extends BaseActivity {
    @Bind(R.id.rv_ami_moreInfo)
    RecyclerView rvAmiMoreInfo;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private MoreInfoAadapter moreInfoAadapter;
    private LoadAppsTask loadAppsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        // Must run right after setContentView so rvAmiMoreInfo and toolbar are non-null before the
        // lines below use them.
        ButterKnife.bind(this);
        AnalyticsTracker.logEvent("更多信息页面","页面开启");
        ToolbarHelper.setupToolbar(getResources().getString(R.string.apps),toolbar, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAmiMoreInfo.setLayoutManager(layoutManager);
        rvAmiMoreInfo.setHasFixedSize(true);
        // Loading starts only after the layout manager is set, because showApps later attaches the
        // adapter to this same RecyclerView.
        startLoading();
        PromoAdHelper.preloadNativeAd(MainApplication.instance,2);
    }

    private void startLoading() {
        // Cancelling the previous task first keeps two loads from both reaching showApps.
        if (loadAppsTask != null) {
            loadAppsTask.cancel(true);
        }
        loadAppsTask = new LoadAppsTask(this);
        try {
            // Runs on the shared thread pool. If that call throws, it falls back to the default
            // execute() so the list still loads.
            loadAppsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            loadAppsTask.execute();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so showApps is not reached after the activity
        // is destroyed.
        if (loadAppsTask != null) {
            loadAppsTask.cancel(true);
        }
    }

    private void showApps(List<MD5Entity> result){
        // A fresh adapter is built for each result rather than refilling an existing one.
        moreInfoAadapter = new MoreInfoAadapter();
        moreInfoAadapter.setEntities(result);
        rvAmiMoreInfo.setAdapter(moreInfoAadapter);
    }

    /**
     * Returns an empty list, never null, when the PackageManager is absent or the query throws.
     */
    public List<ApplicationInfo> getUserApps(Context context) {
        List<ApplicationInfo> applicationInfos = new ArrayList<>();

        try {
            PackageManager packageManager = context.getPackageManager();
            if(null != packageManager) {
                List<ApplicationInfo> appInfos = packageManager.getInstalledApplications(0);

                for (ApplicationInfo info : appInfos) {
                    // FLAG_SYSTEM is a single bit. An app whose flags include that bit ANDs to
                    // non-zero and is dropped, while one without it ANDs to 0 and is kept.
                    if ((info.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
                        applicationInfos.add(info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return applicationInfos;
    }

    /**
     * Inner class: publishEntities calls the enclosing activity's showApps directly, while
     * loadEntities goes through the activity passed to the constructor.
     */
    public class LoadAppsTask extends AsyncTask<Void, Object, List<MD5Entity>> {
        private MoreInfoActivity activity;

        public LoadAppsTask(MoreInfoActivity activity) {

            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<MD5Entity> doInBackground(Void... params) {
            // Runs off the main thread, so only the package query and wrapping happen here, never
            // view work.
            return loadEntities(params);
        }

        @Override
        protected void onPostExecute(List<MD5Entity> result) {
            // Runs on the main thread, which is why the adapter is attached from here.
            publishEntities(result);
        }

        protected List<MD5Entity> loadEntities(Void... params) {
            List<ApplicationInfo> infos = activity.getUserApps(activity);
            List<MD5Entity> entityList = new ArrayList<>();
            for (ApplicationInfo info : infos) {
                // The try is per entry, so one entry that fails to wrap is skipped and the rest
                // still load.
                try {
                    MD5Entity md5Entity = new MD5Entity();
                    md5Entity.setApplicationInfo(info);
                    entityList.add(md5Entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return entityList;
        }


        protected void publishEntities(List<MD5Entity> list) {
            showApps(list);
        }

    }
}
