/*
 * Builds a junk row from its layout once, wires the arrow to toggle the details panel and turn
 * itself, then hands off to the subclass through initData. The abstract methods split a row's life
 * into steps: fill the views, refresh while scanning runs, settle when it ends, delete, and report
 * the size. The arrow handler and deleteFile are the only logic shared here.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.doc.battery.R;

import app.battery.util.CacheScanner;
import app.battery.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * One row of the junk list: icon, title, state text, size, a details arrow, a check box and a
 * details panel. It inflates its own row, then lets the subclass fill it in initData. The
 * subclass reads its part of the scan in update and scanFinish, deletes it in cleanJunk (called
 * off the main thread) and tells the selected size in getCleanJunkSize.
 */
public abstract class BaseCleanJunScanItem {

    protected Context mContext;
    protected CacheScanner mCacheCleanUtils;
    public View mRootView;
    protected TextView tvCleanJunkTitle;
    protected TextView tvCleanJunkContent;
    protected TextView tvCleanJunkSize;
    protected ImageView ivCleanJunkIcon;
    public ImageView ivCleanJunkDetailIcon;
    protected CheckBox cbCleanJunk;
    public ExpandableLayout exlyt;
    protected boolean mIsSelected;
    protected long mCleanSize;

    public BaseCleanJunScanItem(Context context, CacheScanner cacheScanner) {
        mContext = context;
        mCacheCleanUtils = cacheScanner;
        // Inflated with no parent. The owner takes mRootView and adds it to its own container.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_clean_junk_scan, null);
        tvCleanJunkTitle = (TextView) mRootView.findViewById(R.id.tv_clean_junk_title);
        tvCleanJunkContent = (TextView) mRootView.findViewById(R.id.tv_clean_junk_content);
        tvCleanJunkSize = (TextView) mRootView.findViewById(R.id.tv_clean_junk_size);
        ivCleanJunkIcon = (ImageView) mRootView.findViewById(R.id.iv_clean_junk_icon);
        ivCleanJunkDetailIcon = (ImageView) mRootView.findViewById(R.id.iv_clean_junk_detail_icon);
        cbCleanJunk = (CheckBox) mRootView.findViewById(R.id.cb_clean_junk);
        exlyt = (ExpandableLayout) mRootView.findViewById(R.id.exlyt);
        // The arrow opens and closes the details panel; rows that have no details hide it.
        ivCleanJunkDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exlyt.isOpened()) {
                    exlyt.hide();
                } else {
                    exlyt.show();
                }
                // The arrow is set after the toggle, so it is turned 180 degrees while the panel
                // is open and back to 0 when it is closed.
                ivCleanJunkDetailIcon.setRotation(exlyt.isOpened() ? 180 : 0);
            }
        });
        // Called from the base constructor, so it runs before the subclass constructor body and
        // its field initializers. Subclass fields still hold their defaults here; only the base
        // fields set above can be used.
        initData();
    }

    protected abstract void initData();

    public abstract void update();

    public abstract void scanFinish();

    public abstract void cleanJunk();

    public abstract long getCleanJunkSize();

    /**
     * Deletes each file, or each directory with its contents.
     */
    protected void deleteFile(List<File> files) {
        // Files are deleted in list order, and an empty list does nothing.
        for (File file : files) {
            FileUtils.deleteFile(file);
        }
    }
}
