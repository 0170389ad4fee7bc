/*
 * Lists apps ranked by battery use in a RecyclerView, with a checkbox that hides system apps.
 * loadRankList builds the list. When OverHeatUtils.batterySippers already holds stats, it filters
 * a copy on the main thread. Otherwise it gathers stats from BatteryInfo on a background thread
 * behind a progress dialog and sets the adapter back on the UI thread. Both paths drop this app's
 * own entry and, when asked, system apps. Each toggle of the checkbox, direct or through its row,
 * runs the load again.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.adapter.RankAadapter;
import com.brivanix.kuaiya.battermanager.bean.data.BatteryInfo;
import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.bean.data.Utils;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import app.battery.util.WindowHelper;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity {

    // Contains the list elements
    RecyclerView rankList;

    // Contains the data to show in the list
    List<BatterySipper> batterySippers;

    BatteryInfo batteryInfo;

    /**
     * Same view as toolbar, looked up by id; this one becomes the support action bar.
     */
    Toolbar actionToolbar;

    /**
     * Replaced by a new adapter on every load; onResume refreshes whichever one is current.
     */
    RankAadapter rankAdapter = null;

    /**
     * Shown only on the background path and dismissed when its result is applied.
     */
    ProgressDialog progressDialog = null;

    TextView useTimeText = null;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.battery_use_time)
    TextView batteryUseTime;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.cb_brl)
    CheckBox cbBrl;
    @Bind(R.id.ll_brl)
    LinearLayout llBrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_rank_layout);

        // Must follow setContentView, since the bound fields are looked up in the content just
        // set.
        ButterKnife.bind(this);
        WindowHelper.setStatusBarColor(this, getResources().getColor(R.color.color_fluorescent_green));
        actionToolbar = (Toolbar) findViewById(R.id.toolbar);
        useTimeText = (TextView) findViewById(R.id.battery_use_time);
        rankList = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rankList.setLayoutManager(layoutManager);
        rankList.setHasFixedSize(true);
        // getSupportActionBar returns this toolbar only after this call, so the two lines below
        // depend on it.
        setSupportActionBar(actionToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankListActivity.this.finish();
            }
        });

        progressDialog = new ProgressDialog(this);

        progressDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but the load keeps running and still sets the adapter when
        // done.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(R.string.progress_dialog_message));

        // The first load keeps system apps.
        loadRankList(false);

        cbBrl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadRankList(isChecked);
            }
        });
    }

    private void loadRankList(final boolean isHideSystemApp) {
        MainApplication.loadAppCpuTimes();
        batteryInfo = new BatteryInfo(this);
        batteryInfo.setMinPercentOfTotal(0.1);
        if (OverHeatUtils.batterySippers != null) {
            // A copy of the shared list, so the removals below leave OverHeatUtils.batterySippers
            // whole for unchecking and for the other screens.
            batterySippers = new ArrayList<>(OverHeatUtils.batterySippers);
            for(int i=0;batterySippers!=null&&i<batterySippers.size();i++)
            {
                try{
                    // Step back after a removal so the next element is not skipped
                    if(batterySippers.get(i).getPackageName().equals(getPackageName())) {
                        batterySippers.remove(i--);
                        continue;
                    }
                    if(isHideSystemApp && Utils.isSystemAppWithoutLock(MainApplication.getAppContext(),batterySippers.get(i).getPackageName()))
                        batterySippers.remove(i--);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            rankAdapter = new RankAadapter();
            // With an empty list, the new adapter gets no sippers.
            if (batterySippers != null && batterySippers.size() > 0)
                rankAdapter.setSippers(batterySippers);
            rankList.setAdapter(rankAdapter);
        } else {
            progressDialog.show();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Stats are gathered off the main thread, and the adapter is set afterwards on
                    // the UI thread. The list stays local to this load, so a load started by a
                    // later toggle cannot change it while this one filters it.
                    final List<BatterySipper> sippers = batteryInfo.getBatteryStats();
                    for (int i = 0; sippers != null && i < sippers.size(); i++) {
                        // Null entries and entries without a package name are skipped and stay in
                        // the list.
                        if (sippers != null&&sippers.get(i) != null && sippers.get(i).getPackageName() != null) {
                            try{
                                if(sippers.get(i).getPackageName().equals(getPackageName())){
                                        // For [own, A], i goes from 0 to -1 here, and the loop's
                                        // i++ brings it back to 0, which is now A.
                                        sippers.remove(i--);
                                        continue;
                                }
                                if(isHideSystemApp && Utils.isSystemAppWithoutLock(MainApplication.getAppContext(),sippers.get(i).getPackageName()))
                                    sippers.remove(i--);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A load for a checkbox state the user has since left shows nothing.
                            if (isHideSystemApp != cbBrl.isChecked())
                                return;
                            // Checked because back may already have cancelled the dialog.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // The background list becomes the shown one here, on the UI thread.
                            batterySippers = sippers;
                            rankAdapter = new RankAadapter();
                            if (batterySippers != null && batterySippers.size() > 0)
                                rankAdapter.setSippers(batterySippers);
                            rankList.setAdapter(rankAdapter);
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the first load sets an adapter, which on the background path may come after
        // the first resume.
        if (rankAdapter != null)
            rankAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.cb_brl, R.id.ll_brl})
    public void onViewClicked(View view) {
        // A cb_brl click needs nothing here because the box toggles itself and its change listener
        // reloads. A row click flips the box, which fires the same listener.
        switch (view.getId()) {
            case R.id.ll_brl:
                cbBrl.setChecked(!cbBrl.isChecked());
                break;
        }
    }

}
