/*
 * Reads the entity from the intent, fills icon and name from its ApplicationInfo and the hash line
 * from its MD5, then picks one of four states from the response. Each field is set only when its
 * source is present; otherwise the layout's own text stays.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.MD5Entity;
import com.brivanix.kuaiya.battermanager.bean.anti.VirusResponse;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;

import app.battery.util.ToolbarHelper;

/**
 * One app's lookup result, from the MD5Entity in the "entity" extra. Without an entity, or
 * without a response on it, the screen says that no result is there.
 */
public class MD5ResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md5_result);
        ToolbarHelper.setupToolbar(R.string.md5_result_title, (Toolbar) findViewById(R.id.toolbar), this);
        // Null when the activity starts without the extra; every use below checks for that.
        MD5Entity entity = getIntent().getParcelableExtra("entity");
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_mr_icon);
        TextView tvName = (TextView) findViewById(R.id.tv_mr_name);
        TextView tvMd5 = (TextView) findViewById(R.id.tv_mr_md5);
        ImageView ivStatus = (ImageView) findViewById(R.id.iv_mr_status);
        TextView tvStatus = (TextView) findViewById(R.id.tv_mr_status);
        TextView tvDetail = (TextView) findViewById(R.id.tv_mr_detail);

        ApplicationInfo info = entity == null ? null : entity.getApplicationInfo();
        if (info != null) {
            PackageManager pm = getPackageManager();
            ivIcon.setImageDrawable(pm.getApplicationIcon(info));
            tvName.setText(pm.getApplicationLabel(info));
        }
        if (entity != null && entity.getMD5() != null) {
            tvMd5.setText(getString(R.string.md5_result_md5, entity.getMD5()));
        }
        VirusResponse response = entity == null ? null : entity.getResponse();
        // The branches are tested in order: no response, any positive, response code 0, then
        // clean. A response with positives is therefore shown as a virus whatever its code, e.g. 3
        // of 60 with both numbers in the detail line.
        if (response == null) {
            ivStatus.setImageResource(R.drawable.ic_scan_fail);
            tvStatus.setText(R.string.md5_result_none);
        } else if (response.getPositives() > 0) {
            ivStatus.setImageResource(R.mipmap.ic_antivirus);
            tvStatus.setText(R.string.md5_result_virus);
            tvDetail.setText(getString(R.string.md5_result_positives, response.getPositives(),
                    response.getTotal()));
        } else if (response.getResponse_code() == 0) {
            ivStatus.setImageResource(R.mipmap.cb_process_select);
            tvStatus.setText(R.string.md5_result_unknown);
        } else {
            ivStatus.setImageResource(R.mipmap.cb_process_select);
            tvStatus.setText(R.string.md5_result_clean);
            tvDetail.setText(getString(R.string.md5_result_positives, response.getPositives(),
                    response.getTotal()));
        }
        // append keeps any positives line above the date. Without one, the detail text begins with
        // the line break.
        if (response != null && response.getScan_date() != null) {
            tvDetail.append("\n" + getString(R.string.md5_result_date, response.getScan_date()));
        }
    }
}
