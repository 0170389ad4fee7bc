/*
 * Shows the modes returned by ModeDatabase.getAllModes() as a vertical RecyclerView list backed by
 * ModeAdapter, and lets the user add a custom mode through a floating button. onCreateView
 * inflates the layout, loads the modes once and wires the button to start
 * BT_Advance_Customized_Mode for a result. When that activity returns RESULT_OK with mode
 * "Advance_Customized_Mode" and intent flags equal to 1, onActivityResult reloads the modes and
 * passes them to the same adapter. The adapter created in onCreateView must therefore exist before
 * any result arrives.
 */
package com.brivanix.kuaiya.battermanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.activity.csr.BT_Advance_Customized_Mode;
import com.brivanix.kuaiya.battermanager.adapter.ModeAdapter;
import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.ModeDatabase;
import app.battery.util.PowerModeHelper;

import java.util.ArrayList;

/**
 * 功耗模式
 */
public class SaverModeFragment extends Fragment {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.ll_bat_mode_list)
    RelativeLayout llBatModeList;
    @Bind(R.id.fl_adView_nomal_10)
    FrameLayout flAdViewNomal10;
    private RecyclerView modeListView = null;
    /**
     * Current list from ModeDatabase; on reload it is replaced rather than edited.
     */
    private ArrayList<Advance_Mode_data> ModeDataList = null;
    private ModeAdapter modeAdapter = null;

    private ConnectivityManager mConnectivityManager;
    private View rootView = null;

    public static SaverModeFragment newInstance() {
        return new SaverModeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(MainApplication.getAppContext()).trackEvent("Fragment_智能模式", "页面开启");
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(R.layout.btry_mode_list, container, false);

        modeListView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Fixed size tells RecyclerView that item changes do not change its own size, so it can
        // skip a full relayout.
        modeListView.setHasFixedSize(true);

        modeListView.setLayoutManager(layoutManager);
        ModeDataList = ModeDatabase.getInstance(getActivity()).getAllModes();
        modeAdapter = new ModeAdapter(getActivity(), ModeDataList);
        modeListView.setAdapter(modeAdapter);

        mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check must come first because the next two conditions call methods on the same
        // NetworkInfo; with no active network the counter stays unchanged.
        if (mConnectivityManager.getActiveNetworkInfo() != null
                && mConnectivityManager.getActiveNetworkInfo().isAvailable()
                && mConnectivityManager.getActiveNetworkInfo().isConnected()) {
            // Both branches add one, so a connected network moves selectedIndex from 0 to 1, or
            // from 3 to 4.
            if (PowerModeHelper.selectedIndex == 0) {
                PowerModeHelper.selectedIndex++;
            } else {
                PowerModeHelper.selectedIndex++;
            }
        }

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_main_red)));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logEvent("mode页面", "点击添加自定义按钮");
                Intent intent = new Intent(getActivity(), BT_Advance_Customized_Mode.class);
                intent.putExtra("Mode", "Advance_Customized_Mode");
                // Request code 0 is not checked in onActivityResult; only the result code, the
                // mode extra and the flags decide whether to reload.
                startActivityForResult(intent, 0);

            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int request_code, int result_code, Intent lIntent) {
        super.onActivityResult(request_code, result_code, lIntent);

        if (result_code == Activity.RESULT_OK) {
            // lIntent and its "Mode" extra are used without null checks, so a RESULT_OK reply must
            // carry both.
            String lMode = lIntent.getStringExtra("Mode");
            int lFlag = lIntent.getFlags();

            if (lMode.equalsIgnoreCase("Advance_Customized_Mode") && lFlag == 1) {
                ModeDataList = ModeDatabase.getInstance(getActivity()).getAllModes();
                modeAdapter.setModes(ModeDataList);
            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields annotated with @Bind through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
