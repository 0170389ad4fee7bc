/*
 * Junk-clean row for thumbnail files, following the same flow as the other scan items. initData
 * marks it selected, update stores and shows the thumbnail total from mCacheCleanUtils, and
 * scanFinish keeps the file list. cleanJunk deletes that list when selected, so it depends on
 * scanFinish having run.
 */
package com.brivanix.kuaiya.battermanager.bean.data.clean_entity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.brivanix.kuaiya.battermanager.view.cleanview.BaseCleanJunScanItem;
import com.tools.doc.battery.R;

import app.battery.util.CacheScanner;
import app.battery.util.FileUtils;

import java.io.File;
import java.util.List;

public class ThumbnailScanItem extends BaseCleanJunScanItem {
    private List<File> mAllThumbnailFile;
    public ThumbnailScanItem(Context context, CacheScanner cacheScanner) {
        super(context, cacheScanner);
    }
    @Override
    protected void initData() {
        tvCleanJunkTitle.setText(R.string.junk_thumbnail);
        tvCleanJunkContent.setText(R.string.junk_selected);
        tvCleanJunkSize.setText("0B");
        ivCleanJunkIcon.setImageResource(R.mipmap.junk_thumbnail);
        ivCleanJunkDetailIcon.setVisibility(View.INVISIBLE);
        mIsSelected=true;
        cbCleanJunk.setVisibility(View.VISIBLE);
        // Checking the box before attaching the listener keeps the initial state from flipping
        // mIsSelected.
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
        long sum = mCacheCleanUtils.getThumbnailSize();
        String thumbnailSize = FileUtils.formatSize(sum);
        // mCleanSize is set from the same sum that is displayed.
        mCleanSize = sum;
        tvCleanJunkSize.setText(thumbnailSize);
    }

    @Override
    public void scanFinish() {
        mAllThumbnailFile = mCacheCleanUtils.getThumbnailFiles();
    }

    @Override
    public void cleanJunk() {
        if(mIsSelected){
            deleteFile(mAllThumbnailFile);
        }
    }

    @Override
    public long getCleanJunkSize() {
        // Returns 0 when deselected, so the row adds nothing to the total.
        return mIsSelected?mCleanSize:0;
    }
}
