/*
 * Scans installed non-system apps one at a time and then shows a result list. ScanTask lists the
 * apps off the main thread, installs the list adapter and calls calculateMd5(0). calculateMd5
 * hashes one APK on a worker thread and posts message 111 to scanHandler, which passes the entity
 * to AntiVirusManager.scanApk. When the manager replies with done or fail, the handler marks the
 * row, files the entity into virusList or safeList, and hashes the next index. The scan ends at
 * the last index, on stop, or on a cancel message; showResult then opens the finish screen and
 * rebuilds the list with infected apps first. currentIndex, scanStopped, adapter and the result
 * lists are shared by the handler, the adapter and showResult.
 */
package com.brivanix.kuaiya.battermanager.activity.anti;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.activity.MD5ResultActivity;
import com.brivanix.kuaiya.battermanager.bean.MD5Entity;
import com.brivanix.kuaiya.battermanager.bean.anti.ScanState;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.helper.AntiVirusManager;
import com.brivanix.kuaiya.battermanager.view.cleanview.ProgressBarCircularIndeterminate;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.AntivirusPrefs;
import app.battery.util.ConfigPrefs;
import app.battery.util.DateFormatter;
import app.battery.util.ErrorLogger;
import app.battery.util.FileMd5;
import app.battery.util.PromoAdHelper;
import app.battery.util.SecurityAppFilter;
import app.battery.util.ToolbarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own item-click listener, so rows of both the scanning list and the rebuilt
 * result list open the per-app report.
 */
public class AntivirusActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "AntivirusActivity";
    private MD5Adapter adapter;
    private ScanTask scanTask;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_anticir)
    ImageView ivAnticir;
    @Bind(R.id.tv_aa_persent)
    TextView tvAaPersent;
    @Bind(R.id.tv_aa_antivrus)
    TextView tvAaAntivrus;
    @Bind(R.id.lv_aa_anti)
    ListView mLv;
    @Bind(R.id.ll_aa_top)
    LinearLayout llAaTop;
    @Bind(R.id.view_aa_scanresult)
    View viewAaScanresult;
    /**
     * Dialog from the last back press during a scan; showResult dismisses it if it is still
     * showing when the scan ends.
     */
    private Dialog exitDialog;
    private MD5Entity selectedEntity;
    /**
     * Set only when a positive result comes from a package that SecurityAppFilter does not
     * recognize; showResult saves it under md5_hasAnti and then resets it.
     */
    private boolean hasVirus;
    /**
     * Once true, a 111 message only stops the animation and a reply ends the scan instead of
     * hashing the next app; showResult and onDestroy set it.
     */
    private boolean scanStopped;
    private boolean exitOnBack;//为true时按返回键弹出退出确认对话框
    /**
     * Set to 112 when a clean reply has response code 0 or 1.
     */
    private int resultCode = 0;
    private RotateAnimation rotateAnimation;
    private int scanCode = 122;
    private int progressCount = 0;
    /**
     * Position of the app currently being scanned; the handler advances it after each reply, and
     * the adapter reads it for the percentage text.
     */
    private int currentIndex = 0;
    /**
     * Infected apps in scan order; showResult puts these at the top of the result list.
     */
    private List<MD5Entity> virusList = new ArrayList<>();
    /**
     * Apps with no positives, whatever their response code; listed after virusList in the result
     * list.
     */
    private List<MD5Entity> safeList = new ArrayList<>();
    /**
     * Concatenation of virusList and safeList, built by showResult and cleared by startScan.
     */
    private List<MD5Entity> resultList = new ArrayList<>();
    /**
     * Receives the same entities as virusList.
     */
    private List<MD5Entity> threatList = new ArrayList<>();
    /**
     * Drives the scan loop on the thread that created it. It handles 111 after hashing, the
     * manager's MSG_DONE or MSG_FAIL reply after a lookup, and MSG_CANCEL.
     */
    private Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For 111, arg1 is the hashed position. If it equals the item count, or the scan is
            // stopped, only the spinner stops. Otherwise the list redraws so the row shows its
            // scanning spinner, and the entity goes to AntiVirusManager.scanApk together with this
            // handler.
            if (msg.what == 111) {
                currentIndex = msg.arg1;
                if ((adapter != null && currentIndex == adapter.getCount())
                        || scanStopped) {
                    stopAnimation();
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    AntiVirusManager.scanApk(AntivirusActivity.this, this,
                            adapter.getEntity(currentIndex));

                    //事件追踪，请求扫描
                    AnalyticsTracker.getInstance(getApplicationContext()).trackEventParam(
                            "category", "ACTION", "请求扫描");
                }
            } else if (msg.what == AntiVirusManager.MSG_FAIL || msg.what == AntiVirusManager.MSG_DONE) {
                Log.e(TAG, "handleMessageAA: 1");
                // With the adapter set, this branch is taken when the current entity is null, or
                // when a DONE reply arrives while the entity has no response. Such a reply is only
                // logged: currentIndex does not advance and no next hash is requested.
                if (adapter != null && adapter.getEntity(currentIndex) == null
                        || adapter.getEntity(currentIndex).getResponse() == null && msg.what == AntiVirusManager.MSG_DONE) {
                    Log.e(TAG, "handleMessageAA: 2");
                } else {
                    Log.e(TAG, "handleMessageAA: 3");
                    // A FAIL reply marks the row SCAN_FAIL and adds the app to neither list; the
                    // code below still advances to the next app.
                    if (adapter != null && msg.what == AntiVirusManager.MSG_FAIL) {
                        //连接失败或超时
                        Log.e(TAG, "handleMessageAA: 4");
                        //事件追踪
                        AnalyticsTracker.getInstance(getApplicationContext()).trackEventParam(
                                "category", "ACTION", "扫描失败---网络问题");
                        adapter.getEntity(currentIndex).setScanState(ScanState.SCAN_FAIL);
                    } else {
                        Log.e(TAG, "handleMessageAA: 5");
                        String str_response_code = "扫描成功";
                        if (adapter != null) {
                            int response_code = adapter.getEntity(currentIndex)
                                    .getResponse().getResponse_code();
                            // Any positive count marks the app as infected. If SecurityAppFilter
                            // recognizes the package, the app goes into neither list and does not
                            // set hasVirus.
                            if (adapter.getEntity(currentIndex).getResponse().getPositives() > 0) {
                                str_response_code = "扫描成功--有毒";
                                MD5Entity entity = adapter.getEntity(currentIndex);
                                if (!SecurityAppFilter.isKnownSecurityApp(entity.getApplicationInfo().packageName)) {
                                    hasVirus = true;
                                    virusList.add(entity);
                                    threatList.add(entity);
                                }
                            } else {
                                MD5Entity entity = adapter.getEntity(currentIndex);
                                safeList.add(entity);
                                // Every clean app is added to safeList. The response code only
                                // selects the analytics label, and codes 0 and 1 also set
                                // resultCode.
                                switch (adapter.getEntity(currentIndex)
                                        .getResponse().getResponse_code()) {
                                    case -1:
                                        str_response_code = "扫描成功--无毒-出错";
                                        break;
                                    case 0:
                                        str_response_code = "扫描成功--无毒-没有结果";
                                        resultCode = 112;
                                        break;
                                    case 1:
                                        str_response_code = "扫描成功--无毒-已完成";
                                        resultCode = 112;
                                        break;
                                    case 3:
                                        str_response_code = "扫描成功--无毒-部分扫描";
                                        break;
                                    default:
                                        break;
                                }
                            }
                            Log.e(TAG, "handleMessage: "+str_response_code+"response_code"+response_code);
                            //事件追踪
                            AnalyticsTracker.getInstance(getApplicationContext()).trackEventParam(
                                    "category", "ACTION", str_response_code);
                            // Any non-fail reply marks the row SCAN_SUCCESS, infected or not;
                            // bindView then picks the icon from the response.
                            adapter.getEntity(currentIndex).setScanState(ScanState.SCAN_SUCCESS);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        // Scrolls three rows ahead so upcoming apps stay visible, falling back to
                        // the current row near the end. With 10 apps at index 8, 11 >= 10, so the
                        // list scrolls to 8.
                        int scrollPosition = currentIndex + 3;
                        if (scrollPosition >= adapter.getCount()) {
                            scrollPosition = currentIndex;
                        }
                        mLv.smoothScrollToPosition(scrollPosition);
                        // Advance, then hash the next app. Once the index equals the count (for 10
                        // apps, after index 9) or the scan is stopped, the spinner stops and the
                        // result screen opens.
                        currentIndex++;
                        if (currentIndex != adapter.getCount() && !scanStopped) {
                            calculateMd5(currentIndex);
                        } else {
                            stopAnimation();
                            showResult();
                        }
                    }
                }
            } else if(msg.what == AntiVirusManager.MSG_CANCEL) {
                //事件追踪
                AnalyticsTracker.getInstance(getApplicationContext()).trackEventParam(
                        "category", "ACTION", "扫描取消");
                // A cancel ends the scan immediately with whatever results have been gathered.
                stopAnimation();
                showResult();
            }
        }

    };

    /**
     * Ends a scan. From here on, back calls MainActivity.restartWithFlag instead of asking. The
     * hasVirus verdict is stored before MD5FinishActivity starts. The list is re-enabled and
     * rebuilt over resultList, and setting scanStopped makes any later 111 message stop only the
     * animation.
     */
    private void showResult() {
        exitOnBack = false;
        // Dismisses the exit dialog only while it is showing and the activity is not finishing.
        if (exitDialog != null && exitDialog.isShowing() && !isFinishing()) {
            exitDialog.dismiss();
        }

        ConfigPrefs.setAppBoolean("md5_hasAnti", hasVirus);
        startActivity(new Intent(this, MD5FinishActivity.class));

        // 更新界面显示
        stopAnimation();
        mLv.setEnabled(true);
        llAaTop.setVisibility(View.GONE);
        viewAaScanresult.setVisibility(View.GONE);
        toolbar.setTitle(getResources().getString(R.string.scan_result));
        resultList.addAll(virusList);
        resultList.addAll(safeList);
        // The new adapter replaces the scanning one, so any later handler message indexes into
        // resultList.
        adapter = new MD5Adapter(this, resultList);
        mLv.setAdapter(adapter);
        hasVirus = false;
        scanStopped = true;

    }

    /**
     * Hashes the APK at sourceDir on a new thread, then posts 111 with the position. If hashing
     * throws, 111 is posted with an empty MD5, as FileMd5 gives for an unreadable APK, so the
     * chain goes on.
     */
    public void calculateMd5(final int position) {
        // With the scan running, this requires an adapter and a position below its count.
        if ((adapter != null && adapter.getCount() > position) || scanStopped) {
            final MD5Entity entity = adapter.getEntity(position);
            if (entity != null) {
                // Hashing runs off the main thread; results reach the views only through
                // scanHandler, which keeps the per-app steps in sequence.
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            String md5 = FileMd5.md5(new File(entity
                                    .getApplicationInfo().sourceDir));
                            entity.setMD5(md5);
                            // SCAN_ING makes bindView show the row's progress spinner when the
                            // handler next redraws the list.
                            entity.setScanState(ScanState.SCAN_ING);
                            Message msg = scanHandler.obtainMessage();
                            msg.what = 111;
                            msg.arg1 = position;
                            System.out.println("setMd5  packagename---------->" +
                                    entity.getApplicationInfo().packageName);
                            System.out.println("setMd5  md5---------->" +
                                    entity.getMD5());
                            scanHandler.sendMessage(msg);
                        } catch (Exception e) {
                            Log.e(TAG, "run:AA " + e.toString());
                            e.printStackTrace();
                            entity.setMD5("");
                            scanHandler.sendMessage(scanHandler.obtainMessage(111, position, 0));
                        }
                    }
                }.start();
            }
        } else {
            // Reached when the adapter is missing or the position is at or past the end while the
            // scan runs. With no non-system apps, calculateMd5(0) lands here, and only the spinner
            // stops; showResult is not called.
            stopAnimation();
        }
    }

    /**
     * Does nothing if the animation was never started; onStart, onStop and the handler all call
     * it.
     */
    private void stopAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    /**
     * ButterKnife.bind must come before showScanningTitle and startScan, because both use the
     * bound views. exitOnBack stays true until showResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);
        ButterKnife.bind(this);
        exitOnBack = true;
        PromoAdHelper.preloadNativeAd(MainApplication.instance, 3);
        // 事件追踪
        AnalyticsTracker.logEvent("杀毒页面", "页面开启");
        ConfigPrefs.setAppBoolean("isClick_anti", true);

        showScanningTitle();
        setItemClickListener();
        startScan();

    }

    /**
     * 扫描列表 ListView 点击事件监听
     */
    private void setItemClickListener() {
        mLv.setOnItemClickListener(this);
    }

    /**
     * Clears earlier results and cancels a previous listing task before starting a new one on the
     * thread pool. If executeOnExecutor throws, the task falls back to execute(). The last-clean
     * time is stored when the scan starts, both formatted and as milliseconds.
     */
    private void startScan() {
        virusList.clear();
        safeList.clear();
        resultList.clear();
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        scanTask = new ScanTask(this);
        try {
            scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            scanTask.execute();
            e.printStackTrace();
        }
        AntivirusPrefs.setLastCleanTime(AntivirusActivity.this, DateFormatter.formatTime(System.currentTimeMillis()));
        AntivirusPrefs.setLastCleanTimeLong(AntivirusActivity.this, System.currentTimeMillis());
    }

    /**
     * Disables list clicks while scanning; showResult enables them again.
     */
    private void showScanningTitle() {
        ToolbarHelper.setupToolbar(getResources().getString(R.string.virus_scanning), toolbar,
                AntivirusActivity.this);
        mLv.setEnabled(false);
    }

    /**
     * Cancels any earlier rotation before starting a new one, so the icon spins each time the
     * screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        stopAnimation();
        startIconAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopAnimation();
    }

    /**
     * One full turn every 4000 ms around the icon's centre, repeated without end at constant
     * speed.
     */
    private void startIconAnimation() {
        rotateAnimation = new RotateAnimation(0,
                360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 设置一个平均速率
        rotateAnimation.setInterpolator(new LinearInterpolator());

        ivAnticir.startAnimation(rotateAnimation);
    }

    /**
     * Clears all queued messages and sets scanStopped, so a 111 posted later by a hashing thread
     * only stops the animation. cancel(true) also interrupts a listing task that is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }
        scanStopped = true;
        if (scanTask != null) {
            scanTask.cancel(true);

        }
    }

    /**
     * Lists apps in the background, then on the main thread installs the outer adapter field and
     * starts hashing from index 0. Running it again replaces the adapter that the handler reads.
     */
    public class ScanTask extends AsyncTask<Void, Void, List< MD5Entity>> {

        private AntivirusActivity activity;

        public ScanTask(AntivirusActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<MD5Entity> doInBackground(Void... params) {
            return buildEntities(params);
        }

        /**
         * Builds one MD5Entity per app, in the order getUserApps returns them; an entity that
         * throws while being built is skipped.
         */
        protected List<MD5Entity> buildEntities(Void... params) {
            // 获取 APP List
            List<ApplicationInfo> apps = activity.getUserApps(activity);
            List<MD5Entity> list = new ArrayList<MD5Entity>();
            // 遍历 APP List
            for (ApplicationInfo application : apps) {
                try {
                    MD5Entity md5Entity = new MD5Entity();
                    md5Entity.setApplicationInfo(application);
                    list.add(md5Entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<MD5Entity> list) {
            onEntitiesLoaded(list);
        }

        protected void onEntitiesLoaded(List<MD5Entity> list) {
            adapter = new MD5Adapter(activity, list);
            activity.mLv.setAdapter(adapter);
            calculateMd5(0);
        }
    }

    /**
     * 获取手机中已安装的 所有第三方应用程序
     */
    public List<ApplicationInfo> getUserApps(Context ctx) {
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager == null)
                return apps;
            List<ApplicationInfo> appInfos = packageManager
                    .getInstalledApplications(0);
            for (ApplicationInfo appInfo : appInfos) {
                // 判断是否为第三方应用
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(appInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }

    /**
     * Shows one row per entity with its icon, label and scan-state marker. Icons load in the
     * background and are cached by package name.
     */
    class MD5Adapter extends BaseAdapter {

        private List<MD5Entity> entities;
        private Context context;
        private LayoutInflater inflater;
        private LruCache<String, Drawable> iconCache;

        public MD5Adapter(Context context, List<MD5Entity> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            entities = list;
            // LruCache without a sizeOf override counts each icon as 1, so this cap is an entry
            // count. A 256 MB heap gives 262144 / 4 = 65536 entries.
            int max = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 4;
            iconCache = new LruCache<>(max);
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        /**
         * Returns null instead of throwing for a null or empty list, or for a position at or past
         * the end; the handler and onItemClick check for that null.
         */
        public MD5Entity getEntity(int position) {
            return entities == null || entities.size() == 0 || entities.size() <= position ? null
                    : entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled. A new row is inflated and its ViewHolder is stored as the view tag; a
         * recycled row reuses the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            MD5Entity entity;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_md5, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            entity = getEntity(position);

            bindView(entity, holder, position);
            return convertView;
        }

        private void bindView(final MD5Entity entity, final ViewHolder holder, int position) {
            if (entity != null) {
                ApplicationInfo info = entity.getApplicationInfo();
                Drawable iconDrawable = iconCache.get(info.packageName);
                final Resources res = holder.icon.getResources();
                // The row's ImageView tag holds its pending icon load. Cancelling it stops a
                // recycled row from later showing the previous app's icon, cached or loading,
                // because a cancelled task skips onPostExecute.
                AsyncTask<String, Void, Drawable> previous = (AsyncTask<String, Void, Drawable>) holder.icon.getTag();
                if (previous != null) {
                    previous.cancel(true);
                }
                // A cache hit shows the icon at once. A miss shows the launcher icon as a
                // placeholder and loads the real icon in the background.
                if (info != null && iconDrawable != null) {
                    // 给 ImageView 赋值
                    holder.icon.setImageDrawable(iconDrawable);
                } else {
                    try {
                        holder.icon.setImageResource(R.mipmap.ic_launcher);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                    final AsyncTask<String, Void, Drawable> loadTask = new AsyncTask<String, Void, Drawable>() {
                        @Override
                        protected Drawable doInBackground(String... params) {
                            if (params.length > 0) {
                                final String packageName = params[0];
                                final PackageManager pm = context.getPackageManager();
                                try {
                                    final Drawable drawable = pm.getApplicationIcon(packageName);
                                    if (drawable instanceof BitmapDrawable) {
                                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                        // Bitmap icons wider or taller than 168 px are scaled to
                                        // 168x168, so a 192x192 icon becomes 168x168. Smaller
                                        // icons and non-bitmap drawables are returned unchanged.
                                        if (bitmap.getWidth() > 168 || bitmap.getHeight() > 168) {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, 168, 168, true);
                                            return new BitmapDrawable(res, bitmap);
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

                        @Override
                        protected void onPostExecute(Drawable drawable) {
                            applyIcon(drawable);
                        }

                        // The icon is cached under the package name, so rebinding that app's row
                        // skips the load.
                        protected void applyIcon(Drawable drawable) {
                            if (drawable != null) {
                                holder.icon.setImageDrawable(drawable);
                                iconCache.put(info.packageName, drawable);
                            }
                        }
                    };
                    // Tags the ImageView with this task, so the next bind of the same row can
                    // cancel it.
                    holder.icon.setTag(loadTask);
                    try {
                        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info.packageName);
                    } catch (Exception e) {
                        loadTask.execute(info.packageName);
                        e.printStackTrace();
                    }
                }
                if (info != null) {
                    PackageManager pm = context.getPackageManager();
                    ScanState scanState = entity.getScanState();
                    // The scan state picks the row marker. Ready and fail show fixed icons, and
                    // scanning shows the spinner. Success shows the infected or clean icon, or the
                    // fail icon when there is no response.
                    switch (scanState) {
                        case SCAN_READY:
                            holder.progressBar.setVisibility(View.GONE);
                            holder.progressBar.setRun(false);
                            holder.stateIcon.setVisibility(View.VISIBLE);
                            holder.stateIcon
                                    .setImageResource(R.drawable.ic_scan_ready);
                            break;
                        case SCAN_ING:
                            holder.stateIcon.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setRun(true);
                            break;
                        case SCAN_FAIL:
                            holder.stateIcon
                                    .setImageResource(R.drawable.ic_scan_fail);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.progressBar.setRun(false);
                            holder.stateIcon.setVisibility(View.VISIBLE);
                            break;
                        case SCAN_SUCCESS:
                            holder.progressBar.setVisibility(View.GONE);
                            holder.progressBar.setRun(false);
                            holder.stateIcon.setVisibility(View.VISIBLE);
                            if (entity.getResponse() == null) {
                                holder.stateIcon
                                        .setImageResource(R.drawable.ic_scan_fail);
                            } else {
                                if (entity.getResponse().getPositives() > 0) {
                                    holder.stateIcon
                                            .setImageResource(R.mipmap.ic_antivirus);
                                } else {
                                    holder.stateIcon
                                            .setImageResource(R.mipmap.cb_process_select);
                                    // Integer percentage of the scan, written only when a clean
                                    // result row is bound. For example, app 5 of 20 gives 25%.
                                    tvAaPersent.setText((currentIndex*100)/entities.size() + "%");
                                }
                            }

                            break;
                        default:
                            break;
                    }

                    // The label is set for every row that has application info, whatever its scan
                    // state.
                    holder.title.setText(pm
                            .getApplicationLabel(info));
                }
            }
        }

        /**
         * Holds the row's four child views, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            private ImageView icon;
            private TextView title;
            private ImageView stateIcon;
            private ProgressBarCircularIndeterminate progressBar;

            public ViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.iv_icon);
                title = (TextView) view.findViewById(R.id.tv_app_name);
                stateIcon = (ImageView) view.findViewById(R.id.iv_scan_state);
                progressBar = (ProgressBarCircularIndeterminate) view
                        .findViewById(R.id.pb);
            }
        }
    }

    /*----------------------点击具体item进入报告 ------------------------------*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicks only arrive once showResult re-enables the list. The tapped entity is passed as
        // the "entity" extra, and the report opens with request code 222.
        if (adapter != null && adapter.getCount() > 0) {
            selectedEntity = adapter.getEntity(position);

            if (selectedEntity != null) {
                AnalyticsTracker.getInstance(this).trackEventParam("category",
                        "ACTION", "查看结果");
                Intent intent = new Intent(this, MD5ResultActivity.class);
                intent.putExtra("entity", selectedEntity);
                startActivityForResult(intent, 222);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // During a scan, back asks for confirmation and keeps the returned dialog so showResult
        // can dismiss it. Afterwards back calls MainActivity.restartWithFlag instead of the
        // default behaviour.
        if(exitOnBack) {
            exitDialog = showExitDialog(this, R.string.exit);
        } else {
            MainActivity.restartWithFlag(this, true);
        }
    }

    /**
     * Builds a title-less confirmation dialog. Yes asks AntiVirusManager to cancel through
     * scanHandler and then closes; no only closes. If the window token is gone, show throws
     * BadTokenException, which is logged, and the unshown dialog is still returned.
     */
    public Dialog showExitDialog(Activity activity, int stringId) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog);
        dialog.setContentView(R.layout.exit_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        textView.setText(stringId);
        dialog.findViewById(R.id.yes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AntiVirusManager.cancelScan(scanHandler);

                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.no).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e){
            ErrorLogger.logError(e.toString());
        }
        return dialog;
    }
}
