/*
 * Shows a two-page pager of the saver-mode and smart-mode fragments with tabs above it, and keeps
 * the toolbar title in step with the selected page. onCreate makes both fragments before attaching
 * the adapter. The tabs take their labels from the adapter's page titles.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.fragment.SaverModeFragment;
import com.brivanix.kuaiya.battermanager.fragment.SmartModeFragment;
import com.tools.doc.battery.R;

import app.battery.util.ToolbarHelper;
import app.battery.util.WindowHelper;

public class SaverModeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar actionBarToolbar;
    @Bind(R.id.fl_adView_nomal_10)
    FrameLayout flAdViewNomal10;
    private SaverModeFragment saverFragment = null;
    private SmartModeFragment smartFragment = null;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Built at field init, but its methods read the fragment fields only when called, after
     * onCreate has filled them.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // getCount keeps position at 0 or 1; 0 is saver mode and 1 is smart mode.
            return position == 0 ? saverFragment : smartFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.tab_savemode_title) : getString(R.string.smart_mode_title);
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.saver_mode_layout);
        ButterKnife.bind(this);
        WindowHelper.setTransparentStatusBar(this);

        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Starts with the saver-mode title, matching page 0, which is shown first.
        ToolbarHelper.setupToolbar(R.string.tab_savemode_title, actionBarToolbar, this);
        // Both are made before setAdapter so getItem never returns null.
        saverFragment = SaverModeFragment.newInstance();
        smartFragment = SmartModeFragment.newInstance();
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same title choice as getPageTitle, so the toolbar matches the tab label.
        actionBarToolbar.setTitle(position == 0 ? R.string.tab_savemode_title : R.string.smart_mode_title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
