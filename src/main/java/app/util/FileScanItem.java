/*
 * initData sets up the row, selected by default. During the scan, update() totals the selected
 * APKs from the scanner's list. scanFinish() snapshots that list, adds one check box per APK to
 * the details panel and totals again. The row's own check box gates everything: cleanJunk and
 * getCleanJunkSize act only while it is ticked, and then only on ticked files.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivanix.kuaiya.battermanager.utils.ApkInfo;
import com.brivanix.kuaiya.battermanager.view.cleanview.BaseCleanJunScanItem;
import com.tools.doc.battery.R;

import app.battery.util.CacheScanner;
import app.battery.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Junk entry for the APK files found on storage, selected by default. Once the scan is done its
 * details panel lists each file with its own check box, and only the ticked files are deleted.
 */
public class FileScanItem extends BaseCleanJunScanItem {
    /**
     * Set by scanFinish; cleanJunk iterates it, so cleaning comes only after the scan has
     * finished.
     */
    private List<ApkInfo> mAllApk;

    public FileScanItem(Context context, CacheScanner cacheScanner) {
        super(context, cacheScanner);
    }

    @Override
    protected void initData() {
        tvCleanJunkTitle.setText(R.string.junk_apk);
        tvCleanJunkContent.setText(R.string.junk_selected);
        tvCleanJunkSize.setText("0B");
        ivCleanJunkIcon.setImageResource(android.R.drawable.sym_def_app_icon);
        ivCleanJunkDetailIcon.setImageResource(R.mipmap.junk_details_open);
        ivCleanJunkDetailIcon.setVisibility(View.INVISIBLE);
        // Selected by default, so the APKs count toward the clean total unless the user unticks
        // the row.
        mIsSelected = true;
        cbCleanJunk.setVisibility(View.VISIBLE);
        cbCleanJunk.setChecked(mIsSelected);
        cbCleanJunk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mIsSelected = b;
            }
        });
    }

    @Override
    public void update() {
        // The scan thread is still adding to the list, so it is read by index up to its size.
        List<ApkInfo> apks = mCacheCleanUtils.getApkInfos();
        long sum = 0;
        for (int i = 0; i < apks.size(); i++) {
            ApkInfo apk = apks.get(i);
            // Null slots are skipped and only selected APKs count: selected files of 2 MB and 3 MB
            // plus an unselected 1 MB give 5 MB.
            if (apk != null && apk.isSelected) {
                sum += apk.size;
            }
        }
        // Kept for getCleanJunkSize, which reports it only while the row is ticked.
        mCleanSize = sum;
        tvCleanJunkSize.setText(FileUtils.formatSize(sum));
    }

    @Override
    public void scanFinish() {
        mAllApk = mCacheCleanUtils.getApkInfos();
        // Cleared first, so a second scanFinish does not duplicate the check boxes.
        exlyt.removeAllViews();
        for (final ApkInfo apk : mAllApk) {
            CheckBox cb = new CheckBox(mContext);
            // An APK flagged damaged is labelled by its file name; the others show app name and
            // version.
            String name = apk.isDamaged ? new File(apk.apkPath).getName() : apk.appName + " " + apk.versionName;
            cb.setText(name + "  " + FileUtils.formatSize(apk.size));
            cb.setTextColor(mContext.getResources().getColor(R.color.black_4e4e4e));
            cb.setChecked(apk.isSelected);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Ticking a file writes isSelected on the shared ApkInfo and recomputes the
                    // total at once.
                    apk.isSelected = b;
                    update();
                }
            });
            exlyt.addView(cb);
        }
        ivCleanJunkDetailIcon.setVisibility(mAllApk.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        update();
    }

    @Override
    public void cleanJunk() {
        // An unticked row deletes nothing, whatever the per-file boxes say.
        if (mIsSelected) {
            for (ApkInfo apk : mAllApk) {
                if (apk.isSelected) {
                    FileUtils.deleteFile(new File(apk.apkPath));
                }
            }
        }
    }

    @Override
    public long getCleanJunkSize() {
        return mIsSelected ? mCleanSize : 0;
    }
}
