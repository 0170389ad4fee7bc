/*
 * Static helpers that decide what fills an ad container or runs as a full-screen ad. A native
 * banner from AdManager is used when VIP status and remote switches allow it; otherwise a card
 * promotes a feature toggle or another app. Many entry points first stop for users with the
 * sp_is_vip preference set. They then ask AdManager whether an ad is ready, request one if not,
 * and still try to show it. Two static counters, rotationIndex and shortcutRotation, grow on each
 * call and rotate which app is promoted, shared by every caller in the process.
 */
package app.battery.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.service.NightShiftService;
import com.bestgo.adsplugin.ads.AdNetwork;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.tools.doc.battery.R;

public class PromoAdHelper {

    /**
     * Starts at 3 and grows by one on each showRecommendApp call with a non-null area. Its value
     * modulo 3 or 2 picks the image.
     */
    private static int rotationIndex = 3;

    /**
     * 确保原生广告已经请求到了
     */
    public static boolean ensureAdLoaded(int adSource) {
        // A load is requested only when no ad is ready. The return value is a second readiness
        // check made right afterwards, not whether a request was sent.
        if (!AdManager.getInstance(MainApplication.instance).isNativeAdReady(adSource)) {
            AdManager.getInstance(MainApplication.instance).loadNativeAd(adSource);
        }
        return AdManager.getInstance(MainApplication.instance).isNativeAdReady(adSource);
    }

    /**
     * 展示原生广告
     */
    public static void showAd(FrameLayout adContainer) {
        // The from tag passed on is the simple class name of the application object.
        showAdForSource(adContainer, MainApplication.instance.getClass().getSimpleName());
    }

    public static void showAdForSource(FrameLayout adContainer, String from) {
        Context context = adContainer.getContext();

        // 如果是VIP用户，那么不展示广告
        if (ConfigPrefs.getBoolean(FacebookSdk.getApplicationContext(), "sp_is_vip", false)) {
            return;
        }
        // Source 3 is shown only when show_native is on and an ad is ready. Every other case,
        // including a switch that is off, falls back to the promo card.
        if (AdSwitches.isShowNativeOn()) {
            if (ensureAdLoaded(3)) {
                // showBannerAd repeats the VIP and switch checks and, through this overload, also
                // shakes the container.
                showBannerAd(adContainer, 3);
            } else {
                showPromoCard(adContainer, context);
            }
        } else {
            showPromoCard(adContainer, context);
        }
    }

    /**
     * Shows at most one card: the first setting found off, in a fixed order. QuickPanel comes
     * first and counts as off when unset. It is followed by the notification, memory, install,
     * uninstall, low battery, daily report and overheating preferences, which count as on when
     * unset. If all are on, nothing is added and the container keeps whatever views it already
     * had.
     */
    private static void showPromoCard(FrameLayout adContainer, final Context context) {

        if (!ConfigPrefs.getBoolean(MainApplication.instance, "QuickPanel", false)) {
            View view = LayoutInflater.from(context).inflate(R.layout.recomment_shortcut_layout, null);
            AnalyticsTracker.logAction("无网络推荐_显示_底部面板");
            final Button button = (Button) view.findViewById(R.id.bt_rsl);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is read again on every click rather than captured once, so
                    // repeated clicks switch back and forth.
                    boolean isOpen = ConfigPrefs.getBoolean(MainApplication.instance, "QuickPanel", false);
                    Intent intent = new Intent(context, NightShiftService.class);
                    // Both branches save the new value before stopping or starting
                    // NightShiftService. Only the turn-on intent carries show_shifnight_view=false.
                    if (isOpen) {
                        ConfigPrefs.setAppBoolean("QuickPanel", false);
                        button.setText(R.string.turn_on);
                        button.setBackground(context.getResources().getDrawable(R.drawable.shape_cir5_green));
                        context.stopService(intent);
                        AnalyticsTracker.logAction("无网络推荐_结束页面关闭_底部面板");
                    } else {
                        button.setText(R.string.turn_off);
                        button.setBackground(context.getResources().getDrawable(R.drawable.shape_boost_btn_color_gray));
                        ConfigPrefs.setAppBoolean("QuickPanel", true);
                        ToastUtil.showToast(context.getResources().getString(R.string.open_sucess));
                        // 标记不显示夜间模式视图
                        intent.putExtra("show_shifnight_view", false);
                        context.startService(intent);
                        AnalyticsTracker.logAction("无网络推荐_结束页面开启_底部面板");
                    }
                }
            });
            // The container is cleared before adding, so repeated calls leave one card instead of
            // a stack.
            adContainer.removeAllViews();
            adContainer.addView(view);
        } else if (!ConfigPrefs.getBoolean(context, "notification", true)) {
            // The first argument is the suffix for the analytics labels. The last is the default
            // the click handler uses when the preference is unset.
            showToggleCard("通知栏开关", R.string.notification_toggle, R.string.notification_toggle_des, "notification", context, adContainer, true);
        } else if (!ConfigPrefs.getBoolean(context, "mSpToogleMemory", true)) {
            showToggleCard("优化内存超过70%", R.string.optimization_reminder, R.string.optimization_reminder_des, "mSpToogleMemory", context, adContainer, true);
        } else if (!ConfigPrefs.getBoolean(context, "mSpToogleAppInstall", true)) {
            showToggleCard("安装提醒", R.string.app_installation_alret, R.string.app_installation_alret_des, "mSpToogleAppInstall", context, adContainer, true);
        } else if (!ConfigPrefs.getBoolean(context, "mSpToogleAppUnInstall", true)) {
            showToggleCard("卸载提醒", R.string.uninstall_alert, R.string.uninstall_alert_des, "mSpToogleAppUnInstall", context, adContainer, true);
        } else if (!ConfigPrefs.getBoolean(context, "mSpLessThirty", true)) {
            showToggleCard("电量低于百分之30提醒", R.string.low_power_reminder, R.string.low_power_reminder_des, "mSpLessThirty", context, adContainer, true);
        } else if (!ConfigPrefs.getBoolean(context, "mSpSafeReport", true)) {
            showToggleCard("每日报告", R.string.battery_safety_report, R.string.battery_safety_report_des, "mSpSafeReport", context, adContainer, true);
        } else if (!ConfigPrefs.getAppBoolean("isSpToogleeOverHeating", true)) {
            showToggleCard("高温提醒", R.string.overheating_temperature_alarm, R.string.overheating_temperature_alarm_des, "isSpToogleeOverHeating", context, adContainer, true);
        }
    }

    /**
     * Builds a title, description and button card for the boolean preference sp, and logs an
     * impression labelled with key. Each click flips the stored value. A true value (or defVal
     * when unset) becomes false and shows the turn-on label; otherwise it writes true, shows the
     * turn-off label and a toast. The button's starting label is not set here.
     */
    private static void showToggleCard(final String key, int titleRes, int desRes, final String sp, final Context context, FrameLayout adContainer, final boolean defVal) {
        View view = LayoutInflater.from(context).inflate(R.layout.recomment_setting_toggle_layout, null);
        TextView title = (TextView) view.findViewById(R.id.tv_rstl_title);
        TextView des = (TextView) view.findViewById(R.id.tv_rstl_des);
        final Button button = (Button) view.findViewById(R.id.bt_rstl);
        AnalyticsTracker.logAction("无网络推荐_显示_" + key);
        title.setText(titleRes);
        des.setText(desRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is read on each click, so the button follows the preference even if
                // another screen changes it in between.
                if (ConfigPrefs.getBoolean(context, sp, defVal)) {
                    ConfigPrefs.setAppBoolean(sp, false);
                    button.setText(R.string.turn_on);
                    button.setBackground(context.getResources().getDrawable(R.drawable.shape_cir5_green));
                    AnalyticsTracker.logAction("无网络推荐_结束页面关闭_" + key);
                } else {
                    button.setText(R.string.turn_off);
                    button.setBackground(context.getResources().getDrawable(R.drawable.shape_boost_btn_color_gray));
                    ConfigPrefs.setAppBoolean(sp, true);
                    ToastUtil.showToast(context.getResources().getString(R.string.open_successfully));
                    AnalyticsTracker.logAction("无网络推荐_结束页面开启_" + key);
                }
            }
        });
        adContainer.removeAllViews();
        adContainer.addView(view);
    }

    /**
     * 显示全屏广告
     *
     * @param from 广告来源
     */
    public static void showFullAd(String from) {
        // Same as showFullAd(from, 0, false): no network is forced.
        showFullAd(from, 0);
    }

    public static void showFullAd(String from, int delay) {
        showFullAd(from, delay, false);
    }

    public static void showFullAd(String from, int delay, boolean reverseOrder) {
        // The global adsEnabled flag is checked before VIP status. Either one ends the call with
        // nothing logged and nothing loaded.
        if (!AdConfig.adsEnabled) {
            return;
        }

        // 如果是VIP用户，那么不展示广告
        if (ConfigPrefs.getBoolean(FacebookSdk.getApplicationContext(), "sp_is_vip", false)) {
            return;
        }
        //全屏广告准备
        if (!AdManager.getInstance(FacebookSdk.getApplicationContext()).isFullAdReady()) {
            AnalyticsTracker.getInstance(MainApplication.instance).trackEventParam("全屏广告", "广告没有准备好", from);
            AdManager.getInstance(FacebookSdk.getApplicationContext()).loadFullAd();
        } else {
            AnalyticsTracker.getInstance(MainApplication.instance).trackEventParam("全屏广告", "广告准备好", from);
        }
        // reverseOrder forces the Admob network; otherwise no network is named in the call.
        if (reverseOrder) {
            AdManager.getInstance(FacebookSdk.getApplicationContext()).showFullAd(AdNetwork.Admob, from);
        } else {
            AdManager.getInstance(FacebookSdk.getApplicationContext()).showFullAd(from);
        }
    }

    /**
     * Same flow as showFullAd with reverseOrder set, except that readiness is checked for Admob
     * alone and the VIP preference is not read.
     */
    public static void showFullAdAdmob(String from) {
        if (!AdConfig.adsEnabled) {
            return;
        }
        //全屏广告准备
        if (!AdManager.getInstance(FacebookSdk.getApplicationContext()).isAdReady(AdNetwork.Admob)) {
            AnalyticsTracker.getInstance(MainApplication.instance).trackEventParam("全屏广告", "广告没有准备好", from);
            AdManager.getInstance(FacebookSdk.getApplicationContext()).loadFullAd();
        } else {
            AnalyticsTracker.getInstance(MainApplication.instance).trackEventParam("全屏广告", "广告准备好", from);
        }
        AdManager.getInstance(FacebookSdk.getApplicationContext()).showFullAd(AdNetwork.Admob, from);

    }


    /**
     * 显示原生广告，并自动执行一次震动动画
     */
    public static void showBannerAd(final FrameLayout adContainer, int adSource) {
        showBannerAd(adContainer, adSource, MainApplication.instance.getClass().getSimpleName(), true);
    }

    public static void showBannerAd(final FrameLayout adContainer, int adSource, String from) {
        showBannerAd(adContainer, adSource, from, true);
    }

    public static void showBannerAd(final FrameLayout adContainer, int adSource, String from, boolean animate) {
        // 如果是VIP用户，那么不展示广告
        if (ConfigPrefs.getBoolean(FacebookSdk.getApplicationContext(), "sp_is_vip", false)) {
            return;
        }

        // These checks run before the animation, so a VIP user or a switched-off show_native
        // leaves the container still.
        if (!AdConfig.adsEnabled || !AdSwitches.isShowNativeOn()) {
            return;
        }

        if (animate) {
            // Shakes the container sideways through offsets of -20, 20, -10, 10, -5, 5 and 0
            // pixels. The seven values spread over 1000 ms give about 167 ms per step, and the
            // swing halves twice before coming to rest.
            ObjectAnimator animator = ObjectAnimator.ofFloat(adContainer, "translationX", -20, 20, -10, 10, -5, 5, 0);
            animator.setDuration(1000);
            animator.start();
        }

        // The logged outcome is whether an ad was ready before this call. showBannerAd on
        // AdManager is still called in both cases.
        if (!AdManager.getInstance(MainApplication.instance).isNativeAdReady(adSource)) {
            AdManager.getInstance(MainApplication.instance).loadNativeAd(adSource);
            AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("广告显示失败", from);
        } else {
            AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("广告显示成功", from);
        }
        // Full width, height of its content, centred in the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        AdManager.getInstance(MainApplication.instance).showBannerAd(adSource, adContainer, lp, from);
    }

    /**
     * 提前准备广告
     */
    public static void preloadNativeAd(Context context, int adSource) {
        // 如果是VIP用户，那么不展示广告
        if (ConfigPrefs.getBoolean(context, "sp_is_vip", false)) {
            return;
        }
        // This only requests a load, so a later show call can find the ad ready; nothing is
        // displayed.
        if (!AdManager.getInstance(context).isNativeAdReady(adSource)) {
            AdManager.getInstance(context).loadNativeAd(adSource);
        }
    }

    /**
     * 提前准备广告
     */
    public static void preloadInterstitialAd(Context context) {
        // 如果是VIP用户，那么不展示广告
        if (ConfigPrefs.getBoolean(context, "sp_is_vip", false)) {
            return;
        }
        // Same pattern as preloadNativeAd, for the interstitial slot.
        if (!AdManager.getInstance(context).isInterstitialReady()) {
            AdManager.getInstance(context).loadInterstitialAd();
        }
    }


    /**
     * 提前准备全屏广告
     */
    public static void preloadFullAd(Context context) {
        // 如果是VIP用户，那么不展示广告
        if (ConfigPrefs.getBoolean(context, "sp_is_vip", false)) {
            return;
        }
        // Same pattern for the full-screen slot. It is reached only for users who are not VIP.
        if (!AdManager.getInstance(context).isFullAdReady()) {
            AdManager.getInstance(context).loadFullAd();
        }
    }

    /**
     * Turns adArea into a clickable promotion for another app. It logs the chance and stretches
     * the area to its parent's height. It then picks a background by which of the three packages
     * from getAntivirusPackage(0..2) are installed, rotating with rotationIndex. The index chosen
     * goes to AppLauncher.getToolPackage when the area is clicked, which opens that store page. A
     * null area does nothing and does not move the rotation on.
     */
    public static void showRecommendApp(Context context, FrameLayout adArea) {
        // Default target index. Branches that set no index keep 1; for example, nothing installed
        // with rotationIndex % 3 == 1 shows antivirus_5 and keeps 1.
        int index = 1;
        if (adArea != null) {
            AnalyticsTracker.getInstance(context).trackEvent("推荐应用", "机会");
            // 展示推荐应用
            boolean highAnti = AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(0))
                    || AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(1))
                    || AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(2));

            ViewGroup.LayoutParams lp = adArea.getLayoutParams();
            // The area fills its parent's height; adArea must already have layout params.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            adArea.setLayoutParams(lp);

            // With none installed, three images take turns. From the start value 3, the first call
            // shows antivirus_8 with index 2, the next antivirus_5 with index 1, and the third
            // antivirus_9 with index 0.
            if (!highAnti) {
                if (rotationIndex % 3 == 0) {
                    BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_8);
                    index = 2;
                } else if (rotationIndex % 3 == 1) {
                    BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_5);
                } else {
                    BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_9);
                    index = 0;
                }
            } else {
                // At least one package is installed here. The two-missing cases are tested before
                // the one-missing cases. With only package 0 installed, missingSecondAndThird
                // wins, although missingSecond and missingThird are also true.
                boolean missingSecondAndThird = !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(1))
                        && !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(2));
                boolean missingFirstAndThird = !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(0))
                        && !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(2));
                boolean missingFirstAndSecond = !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(0))
                        && !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(1));
                boolean missingThird = !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(2));
                boolean missingSecond = !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(1));
                boolean missingFirst = !AppStoreOpener.isPackageInstalled(context, AppStoreOpener.getAntivirusPackage(0));

                // Alternates by parity. An odd counter such as 3 shows antivirus_5 with index 2;
                // an even one shows antivirus_9 and keeps index 1.
                if (missingSecondAndThird) {
                    if (rotationIndex % 2 == 1) {
                        BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_5);
                        index = 2;
                    } else {
                        BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_9);
                    }
                } else if (missingFirstAndThird) {
                    if (rotationIndex % 2 == 1) {
                        BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_8);
                        index = 2;
                    } else {
                        BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_9);
                        index = 0;
                    }
                } else if (missingFirstAndSecond) {
                    if (rotationIndex % 2 == 1) {
                        BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_8);
                    } else {
                        BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_5);
                        index = 0;
                    }
                } else if (missingThird) {
                    BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_9);
                    index = 2;
                } else if (missingSecond) {
                    BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_5);
                    index = 2;
                } else if (missingFirst) {
                    BackgroundSetter.setBackground(adArea, R.mipmap.antivirus_8);
                    index = 2;
                } else {
                    // All three are installed: the area is made visible and a native banner from
                    // source 3 is placed in it under the tag all_installed, subject to
                    // showBannerAd's own checks. The click listener below is still set on the
                    // area.
                    adArea.setVisibility(View.VISIBLE);
                    showBannerAd(adArea, 3, "all_installed");
                    index = 2;
                }
            }

            // Copied to a final local so the anonymous listener can capture it.
            final int selected = index;
            adArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppStoreOpener.openMarket(AppLauncher.getToolPackage(selected));
                    AnalyticsTracker.getInstance(FacebookSdk.getApplicationContext()).trackEvent("点击推荐", "到新");
                }
            });
            // Moves on only after a non-null area was handled, so the next call shows the next
            // image in the cycle.
            rotationIndex++;
        }
    }

    /**
     * Starts at 3, so when all three apps are installed, the first launchRecommendedApp call opens
     * the first package checked (3 % 3 == 0), then the second, then the third. It is public, so
     * other classes can also change it.
     */
    public static int shortcutRotation = 3;

    public static void launchRecommendedApp(Context context) {
        boolean isAvInstalled = AppStoreOpener.isPackageInstalled(context, "com.vvvip.antivirus");
        boolean isCiInstalled = AppStoreOpener.isPackageInstalled(context, "com.tools.cleansuper");
        boolean isHsInstalled = AppStoreOpener.isPackageInstalled(context, "com.tools.wifi.analyse");

        // The counter moves on only on this branch. While any app is missing, repeated calls keep
        // opening the store page for the same missing package.
        if (isAvInstalled && isCiInstalled && isHsInstalled) {
            if (shortcutRotation % 3 == 0) {
                launchApp(context, "com.vvvip.antivirus");
            } else if (shortcutRotation % 3 == 1) {
                launchApp(context, "com.tools.cleansuper");
            } else {
                launchApp(context, "com.tools.wifi.analyse");
            }
            shortcutRotation++;
        } else {
            // Missing packages are handled in the fixed order of the three checks above; only the
            // first missing one gets a store page.
            if (!isAvInstalled) {
                AppStoreOpener.openMarket("com.vvvip.antivirus");
            } else if (!isCiInstalled) {
                AppStoreOpener.openMarket("com.tools.cleansuper");
            } else {
                AppStoreOpener.openMarket("com.tools.wifi.analyse");
            }
        }
    }

    /**
     * Starts the package's launcher activity. getLaunchIntentForPackage returns null for a package
     * with no launcher entry, and then nothing happens. Any exception is printed and reported to
     * Crashlytics instead of reaching the caller.
     */
    public static void launchApp(Context context, String packageName) {
        PackageManager localPackageManager = context.getApplicationContext().getPackageManager();
        try {
            Intent intent = localPackageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
