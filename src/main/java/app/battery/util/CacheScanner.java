/*
 * Finds reclaimable storage on a background thread and keeps the running results in fields that
 * the getters read. startScan resets the lists and counters, then its thread asks PackageManager,
 * through a hidden method found by reflection, for each installed app's cache size. It then
 * collects Android/data directories that start with "com." but match no installed package, and
 * walks external storage, sorting entries into cache, thumbnail, log, empty and APK groups. Every
 * category size is also added to totalSize, and progress reports compare totalSize with its value
 * at the previous report. The scanThread field works as a cancel token that the package loop and
 * the directory walk check before each entry.
 */
package app.battery.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brivanix.kuaiya.battermanager.bean.CacheListItem;
import com.brivanix.kuaiya.battermanager.utils.ApkInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CacheScanner {

    private Context context;
    /**
     * Directories under Android/data named "com." something that match no installed package;
     * filled from findOrphanDataDirs, with their sizes summed into appDataSize.
     */
    private List<File> appDataDirs;


    /**
     * During a scan these run on the scan thread: onProgressChanged when totalSize differs from
     * the last reported value, onProgressUnchanged when it does not, and onScanComplete once run
     * has finished its steps.
     */
    public interface CacheScanListener {
        void onScanComplete();
        void onProgressUnchanged();
        void onProgressChanged();
    }


    private ArrayList<File> logFiles;
    private ArrayList<File> emptyFiles;
    private ArrayList<File> thumbnailFiles;
    private ArrayList<File> cacheFiles;
    private ArrayList<ApkInfo> apkInfos;
    private ArrayList<CacheListItem> cacheItems;

    /**
     * Sum of every category, including package caches added by PackageManager callbacks, so it can
     * change on another thread while the scan thread reads it.
     */
    private long totalSize;
    private long cacheSize;
    private long packageCacheSize;
    /**
     * Value of totalSize at the previous progress report, used to choose between onProgressChanged
     * and onProgressUnchanged.
     */
    private long lastReportedSize;
    private long logSize;
    private long thumbnailSize;
    private long appDataSize;
    /**
     * Scan-thread CPU time, from SystemClock.currentThreadTimeMillis, at the last throttled
     * report; it is not elapsed wall time.
     */
    long startTime;
    private CacheScanListener listener;
    private Method getPackageSizeInfoMethod;
    private Method freeStorageMethod;
    /**
     * Volatile so a stopScan or a new startScan from another thread is seen by the running loop at
     * its next check.
     */
    private volatile Thread scanThread;
    private static int sizeThreshold = 10 * 1024 * 1024;
    /**
     * The root is depth 0 and subdirectories are entered only while depth < 5, so directories down
     * to five levels below the root are listed.
     */
    private final int maxDepth = 5;
    /**
     * Last package name or file path handled, read through getCurrentPath.
     */
    private String currentPath = null;

    public CacheScanner(Context context) {
        this.context = context;
    }


    /**
     * Each getPackageSizeInfo call returns before its observer fires, so the returned list and the
     * totals can keep growing from binder threads after this method returns. Returns null if the
     * method cannot be found or the scan was stopped, and the partial list if a reflective call
     * fails.
     */
    public ArrayList<CacheListItem> queryPackageCacheSizes() {

        cacheItems = new ArrayList<>();

        try {
            if(getPackageSizeInfoMethod == null){
                getPackageSizeInfoMethod = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }

        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(
                PackageManager.GET_META_DATA);
        try {
            for (final ApplicationInfo packageInfo : packages) {
                // Only the thread of the latest startScan goes on, so calling this outside a scan
                // returns null at the first package.
                if(scanThread != Thread.currentThread())
                    return null;
                getPackageSizeInfoMethod.invoke(context.getPackageManager(), packageInfo.packageName,
                        new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                                synchronized (cacheItems) {
                                    // Failed reports and apps with no cache are dropped, so the
                                    // list holds only apps with something to clear.
                                    if (succeeded && pStats.cacheSize > 0) {
                                        try {
                                            // Label and icon are looked up again by package name;
                                            // if the app was removed in between, the item is
                                            // skipped and the totals stay unchanged.
                                            cacheItems.add(new CacheListItem(pStats.packageName, context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString(), context.getPackageManager().getApplicationIcon(pStats.packageName), pStats.cacheSize));
                                            totalSize += pStats.cacheSize;
                                            packageCacheSize += pStats.cacheSize;

                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        });
                // The comparison sees only callbacks that have already arrived, so a package's
                // size can show up under a later package's progress step.
                currentPath = packageInfo.packageName;
                if(listener != null){
                    if(lastReportedSize != totalSize){
                        listener.onProgressChanged();
                    }else{
                        listener.onProgressUnchanged();
                    }
                }
                lastReportedSize = totalSize;
                SystemClock.sleep(30);

            }
        } catch (InvocationTargetException e) {
            // A failed invocation ends the loop at that package and returns what the observers had
            // added so far.
            e.printStackTrace();
            logException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return cacheItems;
    }



    private void logException(Exception e) {
        String errorMessage;
        if (e instanceof InvocationTargetException) {
            InvocationTargetException ite = (InvocationTargetException) e;
            Throwable targetException = ite.getTargetException();
            if (targetException != null) {
                errorMessage = targetException.getMessage();
            }
        } else {
            errorMessage = e.getMessage();
        }

    }

    /**
     * Asks the system, through the hidden freeStorageAndNotify, to free as many bytes as the data
     * partition holds, and blocks the caller until the observer reports completion. The block
     * count is cast to long before multiplying, so 1,000,000 blocks of 4096 bytes request
     * 4,096,000,000 bytes without int overflow. Returns quietly if the method is missing, the call
     * fails or the wait is interrupted.
     */
    public void freeStorage() {
        try {
            if(freeStorageMethod == null){
             freeStorageMethod = context.getPackageManager().getClass().getMethod(
                        "freeStorageAndNotify", long.class, IPackageDataObserver.class);
            }
        }catch (NoSuchMethodException e){
            e.printStackTrace();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        StatFs localStatFs = new StatFs(Environment.getDataDirectory()
                .getAbsolutePath());

        try {
            freeStorageMethod.invoke(context.getPackageManager(), (long) localStatFs.getBlockCount() * localStatFs.getBlockSize(), new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(final String packageName, final boolean succeeded) {
                    latch.countDown();
                }
            });
            latch.await();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {

        } catch (InterruptedException e) {

        }


    }

    /**
     * Setting the field to the new thread also ends any scan still running, at its next check.
     */
    public void startScan() {
        final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        logFiles = new ArrayList<>();
        emptyFiles = new ArrayList<>();
        thumbnailFiles = new ArrayList<>();
        cacheFiles = new ArrayList<>();
        apkInfos = new ArrayList<>();
        appDataDirs = new ArrayList<>();
        totalSize = 0;
        packageCacheSize = 0;
        cacheSize = 0;
        logSize = 0;
        thumbnailSize = 0;
        appDataSize = 0;
        // This local shadows the field. The field is set before the thread starts, so a stopScan or
        // a later startScan ends this thread at its next check.
        Thread scanThread = new Thread(){
            @Override
            public void run() {
                super.run();
                startTime = SystemClock.currentThreadTimeMillis();
                queryPackageCacheSizes();

                // findOrphanDataDirs adds its sizes to totalSize and appDataSize itself, so only
                // the directories are collected here.
                appDataDirs.addAll(findOrphanDataDirs());

                scanDirectory(rootPath,0);
                
                // Reached after a stop as well, since the earlier steps just return, so listeners
                // get onScanComplete for cancelled scans too.
                if(listener != null){
                    listener.onScanComplete();
                }
            }
        };
        this.scanThread = scanThread;
        scanThread.start();


    }

    /**
     * Clearing the field fails every thread check, so the scan winds down at the next package or
     * file; results found so far stay readable.
     */
    public void stopScan(){
        scanThread = null;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * For a directory the first matching test among cache, thumbnail and log wins, and it is sized
     * whole with FileUtils.getDirSize and not entered; other directories are entered until
     * maxDepth. For files the tests run log, thumbnail, zero length, cache name, then ".apk", so a
     * zero-byte "error.log" counts as a log and a 500-byte "img.temp" adds 500 to cacheSize and
     * totalSize. A directory whose listFiles returns null is skipped.
     */
    public void scanDirectory(String rootPath, int depth) {
        if(scanThread != Thread.currentThread()){
            return;
        }
        File rootFile = new File(rootPath);

        File[] files = rootFile.listFiles();
        if(files != null){
            // A directory with no entries is listed as empty itself and adds nothing to the
            // totals.
            if(files.length == 0){
                emptyFiles.add(rootFile);
                return;
            }

            for (File file : files) {
                if(this.scanThread != Thread.currentThread())
                    return;
                if (file.isDirectory()) {
                    // Android/data is handled by findOrphanDataDirs
                    if(file.getAbsolutePath().endsWith("/Android/data")){
                        continue;
                    }
                    // matched directories are skipped without updating the current path
                    if (isCacheFile(file)) {
                        cacheFiles.add(file);
                        long size = FileUtils.getDirSize(file);
                        totalSize += size;
                        cacheSize += size;
                        continue;
                    }else if(isThumbnailFile(file)){
                        thumbnailFiles.add(file);
                        long size = FileUtils.getDirSize(file);
                        totalSize += size;
                        thumbnailSize += size;
                        continue;
                    } else if (isLogFile(file)) {
                        logFiles.add(file);
                        long size = FileUtils.getDirSize(file);
                        totalSize += size;
                        logSize += size;
                        continue;
                    } else {
                        if (depth < maxDepth) {
                            scanDirectory(file.getAbsolutePath(), depth + 1);
                        }
                    }

                } else {
                    long size = file.length();
                    if (isLogFile(file)) {
                        logFiles.add(file);
                        totalSize += size;
                        logSize += size;
                    } else if(isThumbnailFile(file)){
                        // isThumbnailFile requires a directory, so this branch does not match
                        // plain files.
                        thumbnailFiles.add(file);
                        totalSize += size;
                        thumbnailSize += size;
                    }else if (file.length() == 0) {
                        // Adds zero, so the empty file is listed without changing the totals.
                        emptyFiles.add(file);
                        totalSize += file.length();
                    } else if (isCacheFile(file)) {
                        cacheFiles.add(file);
                        totalSize += size;
                        cacheSize += size;
                    }else if(file.getName().contains(".apk")){
                        // ".apk" is matched anywhere in the name, and the size added is the file
                        // length stored in ApkInfo.size.
                        ApkInfo apkInfo = PackageUtils.getApkInfo(context,file);
                        apkInfos.add(apkInfo);
                        totalSize += apkInfo.size;
                    }
                }
                currentPath = file.getAbsolutePath();
                // Reports at most once per 30 ms of scan-thread CPU time; entries in between still
                // update currentPath.
                if(listener != null && SystemClock.currentThreadTimeMillis() - startTime > 30){
                    startTime = SystemClock.currentThreadTimeMillis();

                    if(lastReportedSize != totalSize){
                        listener.onProgressChanged();
                        lastReportedSize = totalSize;
                    }else {
                        listener.onProgressUnchanged();
                    }
                }
            }
        }
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getPackageCacheSize() {
        return packageCacheSize;
    }

    public long getLogSize() {
        return logSize;
    }

    public long getThumbnailSize() {
        return thumbnailSize;
    }

    public long getAppDataSize() {
        return appDataSize;
    }

    public void setListener(CacheScanListener listener) {
        this.listener = listener;
    }

    public long getTotalSize() {
        return totalSize;
    }


    public List<File> getCacheFiles() {
        return cacheFiles;
    }
    
    public List<CacheListItem> getCacheItems(){
        return cacheItems;
    }

    public List<File> getLogFiles() {
        return logFiles;
    }

    public List<File> getThumbnailFiles() {
        return thumbnailFiles;
    }

    public List<ApkInfo> getApkInfos() {
        return apkInfos;
    }

    public List<File> getAppDataDirs() {
        return appDataDirs;
    }

    /**
     * Case-sensitive substring test: "DiskCache" and "img.temp" match, "CACHE" does not.
     */
    public boolean isCacheFile(File file){
        String filename = file.getName();
        return filename.contains("Cache") || filename.contains("cache") || filename.contains(".temp")|| filename.contains(".Temp");
    }

    /**
     * Directories must match one of four names exactly, while files match on substrings, so
     * "app_log.1" is a log file but a directory of that name is not.
     */
    public boolean isLogFile(File file){
        if(file.isDirectory()){
            return TextUtils.equals(file.getName(),"log") ||
                    TextUtils.equals(file.getName(), ".log") ||
                    TextUtils.equals(file.getName(), "logs") ||
                    TextUtils.equals(file.getName(), "_log");

        }else{
            return file.getName().contains(".log") || file.getName().contains("log.txt") || file.getName().contains("_log") || file.getName().contains("logs");
        }

    }

    public boolean isThumbnailFile(File file){
        return file.isDirectory() && (TextUtils.equals(file.getName(),".thumbnails") || TextUtils.equals(file.getName(),".prenew"));
    }

    /**
     * Sizes each orphan directory into totalSize and appDataSize as it is found and calls the
     * listener once per entry under Android/data, so a listener must be set before this runs.
     */
    public List<File> findOrphanDataDirs(){
        String externPath = Environment.getExternalStorageDirectory()+"/Android/data";
        List<String> packageNames = PackageUtils.getInstalledPackageNames(context);
        List<File> orphanDirs = new ArrayList<>();
        File dataDir = new File(externPath);
        File[] dirs = dataDir.listFiles();
        if(dirs != null && dirs.length >0){
            for(File dir : dirs){
                String name = dir.getName();
                // An uninstalled "com.example.gone" is collected and reported as changed; an
                // uninstalled "org.sample" or any installed package is skipped and reported as
                // unchanged.
                if(!packageNames.contains(name)){
                    //回调
                    if(!name.startsWith(".") && name.startsWith("com.")){
                        orphanDirs.add(dir);
                        long size = FileUtils.getDirSize(dir);
                        totalSize += size;
                        appDataSize += size;
                        listener.onProgressChanged();
                    }else{
                        listener.onProgressUnchanged();
                    }
                }else{
                    listener.onProgressUnchanged();
                }
            }
        }
        return orphanDirs;
    }
}
