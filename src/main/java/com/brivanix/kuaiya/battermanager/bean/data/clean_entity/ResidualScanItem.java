/*
 * Junk-clean row for leftover app data directories, using fields inherited from
 * BaseCleanJunScanItem. update shows the total app-data size from mCacheCleanUtils, and scanFinish
 * fetches the directories and logs each one with its size. cleanJunk deletes those directories
 * when the row is selected, so scanFinish must run before it.
 */
package com.brivanix.kuaiya.battermanager.bean.data.clean_entity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.brivanix.kuaiya.battermanager.view.cleanview.BaseCleanJunScanItem;
import com.tools.doc.battery.R;

import app.battery.util.CacheScanner;
import app.battery.util.FileUtils;
import app.battery.util.PackageUtils;

import java.io.File;
import java.util.List;

public class ResidualScanItem extends BaseCleanJunScanItem {
    private List<File> mAllUnusedDir;
    public ResidualScanItem(Context context, CacheScanner cacheScanner) {
        super(context, cacheScanner);
    }
    @Override
    protected void initData() {
        tvCleanJunkTitle.setText(R.string.junk_residual);
        tvCleanJunkContent.setText(R.string.junk_selected);
        tvCleanJunkSize.setText("0B");
        ivCleanJunkIcon.setImageResource(R.mipmap.junk_residual);
        ivCleanJunkDetailIcon.setVisibility(View.INVISIBLE);
        mIsSelected=true;
        cbCleanJunk.setVisibility(View.VISIBLE);
        // The box is checked before the listener is attached, and the listener then toggles
        // mIsSelected on every change, keeping the flag matched to the box.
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
        // The same value is shown on screen and reported by getCleanJunkSize while selected.
        mCleanSize = mCacheCleanUtils.getAppDataSize();
        String totalSize = FileUtils.formatSize(mCleanSize);
        tvCleanJunkSize.setText(totalSize);
    }

    @Override
    public void scanFinish() {
        mAllUnusedDir = mCacheCleanUtils.getAppDataDirs();
        PackageUtils.getInstalledPackageNames(mContext);
        for(int i=0;i<mAllUnusedDir.size();i++){
            // getDirSize walks each directory here only to build the log line.
            Log.w("MyFotoLog", "Residual : --- : " + mAllUnusedDir.get(i).getAbsolutePath() + ":" + FileUtils.getDirSize(mAllUnusedDir.get(i)));

        }
    }

    @Override
    public void cleanJunk() {
        if(mIsSelected){
            deleteFile(mAllUnusedDir);
        }
    }

    @Override
    public long getCleanJunkSize() {
        return mIsSelected?mCleanSize:0;
    }
}
