/*
 * Junk-clean row for cache data, using the views, mIsSelected, mCleanSize and mCacheCleanUtils
 * inherited from BaseCleanJunScanItem. initData sets the row up as selected, and update totals
 * cache, per-package cache and log sizes into mCleanSize and shows it. scanFinish takes the file
 * lists and per-package items from mCacheCleanUtils and logs each entry. cleanJunk deletes the two
 * file lists and calls freeStorage, so it relies on scanFinish having filled the lists first.
 */
package com.brivanix.kuaiya.battermanager.bean.data.clean_entity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.brivanix.kuaiya.battermanager.bean.CacheListItem;
import com.brivanix.kuaiya.battermanager.view.cleanview.BaseCleanJunScanItem;
import com.tools.doc.battery.R;

import app.battery.util.CacheScanner;
import app.battery.util.FileUtils;

import java.io.File;
import java.util.List;

public class CacheScanItem extends BaseCleanJunScanItem {
    private List<File> mAllCacheFile;
    private List<CacheListItem> mAllSysCacheFile;
    private List<File> mAllLogFile;
    public CacheScanItem(Context context, CacheScanner cacheScanner) {
        super(context, cacheScanner);
    }
    @Override
    protected void initData() {
        tvCleanJunkTitle.setText(R.string.junk_cache);
        tvCleanJunkContent.setText(R.string.junk_selected);
        tvCleanJunkSize.setText("0B");
        ivCleanJunkIcon.setImageResource(R.mipmap.junk_cache);
        ivCleanJunkDetailIcon.setVisibility(View.INVISIBLE);
        mIsSelected=true;
        cbCleanJunk.setVisibility(View.VISIBLE);
        // setChecked runs before the listener is attached, so the initial check does not toggle
        // the flag. The listener flips mIsSelected on each change rather than reading the new
        // state, and both start out true, so the flag follows the box.
        cbCleanJunk.setChecked(mIsSelected);
        cbCleanJunk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mIsSelected=!mIsSelected;
            }
        });
    }

    @Override
    public void update() {
        long sysCache = mCacheCleanUtils.getCacheSize();
        long appCache = mCacheCleanUtils.getPackageCacheSize();
        long logCache = mCacheCleanUtils.getLogSize();
        // For example, 1,000 + 2,000 + 500 bytes gives an mCleanSize of 3,500, which
        // getCleanJunkSize reports while the row is selected.
        mCleanSize = sysCache + appCache + logCache;
        String sysCacheSize = FileUtils.formatSize(sysCache + appCache + logCache);
        tvCleanJunkSize.setText(sysCacheSize);
    }

    @Override
    public void scanFinish() {
        mAllCacheFile = mCacheCleanUtils.getCacheFiles();
        for(int i=0;i<mAllCacheFile.size();i++){
            Log.w("MyFotoLog", mAllCacheFile.get(i).getAbsolutePath() + ":" + mAllCacheFile.get(i).length());
        }
        // These per-package items are only logged; cleanJunk does not delete them as files but
        // calls freeStorage instead.
        mAllSysCacheFile = mCacheCleanUtils.getCacheItems();
        for(int i=0;i<mAllSysCacheFile.size();i++){
            Log.w("MyFotoLog", mAllSysCacheFile.get(i).packageName+ ":" + mAllSysCacheFile.get(i).cacheSize);
        }
        mAllLogFile = mCacheCleanUtils.getLogFiles();
        for(int i=0;i<mAllLogFile.size();i++){
            Log.w("MyFotoLog", mAllLogFile.get(i).getAbsolutePath() + ":" + mAllLogFile.get(i).length());
        }
    }

    @Override
    public void cleanJunk() {
        if(mIsSelected){
            deleteFile(mAllCacheFile);
            deleteFile(mAllLogFile);
            mCacheCleanUtils.freeStorage();
        }
    }

    @Override
    public long getCleanJunkSize() {
        // A deselected row contributes 0 to the total to clean.
        return mIsSelected?mCleanSize:0;
    }
}
