/*
 * Application entry point that sets up crash reporting, Firebase, Facebook events and the ad
 * tracker's static configuration. It then classifies the screen size, starts BatteryService and
 * builds the preset power modes plus a default mode read from live device settings. A
 * DeviceDataLoader task first saves battery estimates chosen by screen size, then parses a raw
 * device table and, if the running device's manufacturer and model are listed, overwrites them
 * with that device's values. Results are shared through static fields here and in PowerModeHelper
 * and through records saved with AppSettings. Everything depends on instance being set first in
 * onCreate.
 */
package com.brivanix.kuaiya.battermanager.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brivanix.kuaiya.battermanager.bean.Battery_Details;
import com.brivanix.kuaiya.battermanager.bean.MakedataModel;
import com.brivanix.kuaiya.battermanager.bean.Manufacture;
import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.bean.data.BatteryInfo;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.android.internal.os.PowerProfile;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.tools.doc.battery.R;

import app.battery.util.AdManager;
import app.battery.util.AnalyticsTracker;
import app.battery.util.AppSettings;
import app.battery.util.CrashReporter;
import app.battery.util.NetworkUtils;
import app.battery.util.PowerModeHelper;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate and read by the static helpers, the CPU-time thread and
     * getAppContext; it is null until then.
     */
    public static MainApplication instance = null;

    /**
     * Parsed from the raw device table in doInBackground and read by matchDeviceModel on the main
     * thread after the task finishes; it stays unset if parsing throws.
     */
    private Document deviceDocument;
    private String sourceText;
    /**
     * Screen size category 1 to 4 from getScreenSizeCategory; onCreate also copies it into
     * PowerModeHelper and stores it through AppSettings.
     */
    public static int screenSize;

    private DeviceDataLoader dataLoader;

    /**
     * Device data flag read from AppSettings at launch; when it is true, onCreate also sets the
     * splash flag.
     */
    private boolean firstLaunch;

    /**
     * Cached lazily by updateDefaultMode so later refreshes reuse the same system service handles.
     */
    private static WifiManager wifiManager;
    private static AudioManager audioManager;

    // Mode Data
    private static Advance_Mode_data prolongMode = null;
    private static Advance_Mode_data sleepMode = null;
    private static Advance_Mode_data prolongModeAlt = null;
    private static Advance_Mode_data generalMode = null;
    private static Advance_Mode_data defaultMode = null;

    public static  boolean fullAdEnabled;
    public static int gcmAlertDailyLimit = 0;

    //Defaults
    public static int unlockSpeedDailyLimit = 3;
    public static int memoryAlertLimit = 2;
    public static int tempAlertLimit = 2;
    public static int chargeAlertDailyLimit = 1;

    /**
     * All five mode getters return null until initModes has run near the end of onCreate.
     */
    public static Advance_Mode_data getProlongMode() {
        return prolongMode;
    }

    public static Advance_Mode_data getSleepMode() {
        return sleepMode;
    }

    public static Advance_Mode_data getProlongModeAlt() {
        return prolongModeAlt;
    }

    public static Advance_Mode_data getGeneralMode() {
        return generalMode;
    }

    public static Advance_Mode_data getDefaultMode() {
        return defaultMode;
    }

    /**
     * Builds the fixed presets and then the default mode; does nothing while instance is null,
     * because resources and system services are reached through it. Each call replaces the preset
     * objects with new ones.
     */
    private static void initModes() {
        if (instance != null) {
            //Prolong mode
            prolongMode = new Advance_Mode_data();
            prolongMode.setId(-2);
            prolongMode.setMute(false);
            prolongMode.setFlight_mode(false);
            prolongMode.setVibrate(false);
            prolongMode.setWifi(false);
            prolongMode.setBluetooth(false);
            prolongMode.setMobiledata(false);
            // Preset names come from string resources through instance, which is why the null
            // check above is needed.
            prolongMode.setName(instance.getResources().getString(R.string.prolong));
            prolongMode.setBrightness(10);
            prolongMode.setStandbytime(2);
            prolongMode.setSynch(false);
            prolongMode.setTactile(false);

            //Prolong mode(alternate)
            prolongModeAlt = new Advance_Mode_data();
            // Same id and values as prolongMode but a separate object, so changing one through its
            // setters leaves the other as it was.
            prolongModeAlt.setId(-2);
            prolongModeAlt.setMute(false);
            prolongModeAlt.setFlight_mode(false);
            prolongModeAlt.setVibrate(false);
            prolongModeAlt.setWifi(false);
            prolongModeAlt.setBluetooth(false);
            prolongModeAlt.setMobiledata(false);
            prolongModeAlt.setName(instance.getResources().getString(R.string.prolong));
            prolongModeAlt.setBrightness(10);
            prolongModeAlt.setStandbytime(2);
            prolongModeAlt.setSynch(false);
            prolongModeAlt.setTactile(false);


            //General mode
            generalMode = new Advance_Mode_data();
            // Besides its id and name, general differs from prolong only in having wifi on,
            // brightness 50 and standby time 3.
            generalMode.setId(-3);
            generalMode.setMute(false);
            generalMode.setFlight_mode(false);
            generalMode.setVibrate(false);
            generalMode.setWifi(true);
            generalMode.setBluetooth(false);
            generalMode.setMobiledata(false);
            generalMode.setName(instance.getResources().getString(R.string.general));
            generalMode.setBrightness(50);
            generalMode.setStandbytime(3);
            generalMode.setSynch(false);
            generalMode.setTactile(false);


            //Sleep mode
            sleepMode = new Advance_Mode_data();
            // Sleep is the only preset with mute, flight mode and sync turned on.
            sleepMode.setId(-4);
            sleepMode.setMute(true);
            sleepMode.setFlight_mode(true);
            sleepMode.setVibrate(false);
            sleepMode.setWifi(false);
            sleepMode.setBluetooth(false);
            sleepMode.setMobiledata(false);
            sleepMode.setName(instance.getResources().getString(R.string.sleep));
            sleepMode.setBrightness(10);
            sleepMode.setStandbytime(2);
            sleepMode.setSynch(true);
            sleepMode.setTactile(false);



            // The default mode is built last; updateDefaultMode is public and can be called again
            // later to re-read current settings.
            updateDefaultMode();
        }
    }

    // Update Default Mode
    public static void updateDefaultMode() {
        // The existing defaultMode object is reused, so anyone holding the reference from
        // getDefaultMode sees refreshed values. Needs instance set, since service lookups and
        // resources go through it.
        if (defaultMode == null)
            defaultMode = new Advance_Mode_data();

        if (defaultMode != null) {
            defaultMode.setId(-5);
            // 'Mute' mode
            if (audioManager == null)
                audioManager = (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
            if(audioManager != null) {
                // Mute here means the voice-call stream volume is zero; other streams are not
                // checked.
                defaultMode.setMute(audioManager.getStreamVolume
                        (AudioManager.STREAM_VOICE_CALL) == 0);
            }

            // Flight mode is always reported off here, whatever the device state.
            defaultMode.setFlight_mode(false);

            if(wifiManager == null) {
                wifiManager = (WifiManager) instance.getSystemService(Context.WIFI_SERVICE);
            }
            if (audioManager != null) {
                int ringerMode = audioManager.getRingerMode();
                // Vibrate is true only for RINGER_MODE_VIBRATE; silent and normal ringer modes
                // both give false.
                defaultMode.setVibrate(ringerMode == AudioManager.RINGER_MODE_VIBRATE);
            }
            if (wifiManager != null) {
                defaultMode.setWifi(wifiManager.isWifiEnabled());
            }
            // If there is no Bluetooth adapter, or the lookup throws, the bluetooth flag is left
            // untouched and the refresh carries on.
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    defaultMode.setBluetooth(bluetoothAdapter.isEnabled());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TelephonyManager telephonyManager = ((TelephonyManager)instance.getSystemService(Context.TELEPHONY_SERVICE));
            // With no SIM, mobile data is reported off without asking NetworkUtils.
            if( telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                defaultMode.setMobiledata(false);
            }else {
                boolean isMobileDataOn = NetworkUtils.isMobileDataOn(instance);
                defaultMode.setMobiledata(isMobileDataOn);
            }
            defaultMode.setName(instance.getString(R.string.default_mode));
            // 'Brightness' mode
            defaultMode.setBrightness(getScreenBrightness() * 100 / 255);

            // Sync is always reported off for the default mode.
            defaultMode.setSynch(false);
            // The haptic feedback setting defaults to 0 when absent, so tactile is true only when
            // it reads exactly 1.
            int res = android.provider.Settings.System.getInt(instance.getContentResolver(), android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);

            defaultMode.setTactile(res == 1);
        }
    }

    /**
     * Returns the screen brightness level, or 0 if it cannot be read
     */
    private static int getScreenBrightness() {
        // The raw setting is on the 0 to 255 scale, which updateDefaultMode maps to percent with
        // integer division: 128 gives 12800 / 255 = 50, 255 gives 100, and a missing setting gives
        // 0.
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(
                    instance.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * Returns Application context
     */
    public static Context getAppContext() {
        // Returns the application object itself, or null if called before onCreate has run.
        return MainApplication.instance;
    }

    @Override
    public void onCreate() {
        // instance must be assigned, as it is just below, before loadAppCpuTimes and initModes
        // run, since both read it rather than this.
        super.onCreate();





        //Register Crash Reporting Service
        instance = this;
        CrashReporter.init(this, new Crashlytics());
        // Firebase initialization is wrapped here so a failure is only logged and startup
        // continues.
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e){
            e.printStackTrace();
        }

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        FirebaseApp.initializeApp(this);
        // Starts a background thread and returns at once; the result arrives later in
        // OverHeatUtils.batterySippers.
        loadAppCpuTimes();
        initTracker();

        // to run GC
        Runtime.getRuntime().gc();

        // Read before the loader task is started; matchDeviceModel may later turn this flag off in
        // AppSettings.
        firstLaunch = AppSettings.getDeviceDataFlag(this);
        screenSize = getScreenSizeCategory(this);
        // PowerModeHelper gets its own copy of the category and a selection index reset to 0 at
        // every launch.
        PowerModeHelper.screenSize = screenSize;
        PowerModeHelper.selectedIndex = 0;

        AppSettings.setDeviceSizeFlag(this, screenSize);

        if (firstLaunch) {
            AppSettings.setSplashFlag(this, true);
        }

        // The screen category picks which built-in estimates doInBackground applies; the string
        // argument passed to execute is not read by the task.
        dataLoader = new DeviceDataLoader(screenSize);
        dataLoader.execute("Asyntask Calling taskYear_Wise_Model ");
        startBatteryService();
        // Runs after instance is set and the service is started; the mode getters return objects
        // only from here on.
        initModes();



        Log.e("------", "---->MainActivity");
        // Topic subscription failures are caught and logged so they cannot abort application
        // start.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("battery_gcm_show_full_ad");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startBatteryService() {
        Intent batteryService = new Intent(this, BatteryService.class);
        startService(batteryService);
    }

    /**
     * Each call starts a new thread; readers of batterySippers see the previous value, or none,
     * until the thread finishes.
     */
    public static void loadAppCpuTimes() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                BatteryInfo info = new BatteryInfo(MainApplication.instance);
                OverHeatUtils.batterySippers = info.getAppListCpuTime();
            }
        }.start();
    }

    /**
     * Fills AdManager's static configuration at application start. sizeRules gets 88 slots all set
     * to -1, then slots 0, 1, 2 and 4 get the screen width in dp minus a margin; slot 3 and slots
     * 5 onward stay -1.
     */
    private void initTracker() {
        AdManager.trackerXmlRes = R.xml.app_tracker;
        AdManager.trackingEnabled = true;
        AdManager.analyticsTracker = AnalyticsTracker.getInstance(getApplicationContext());
        AdManager.sizeRules = new int[88];
        for(int i = 0 ;i < AdManager.sizeRules.length; i++) {
            AdManager.sizeRules[i] = -1;
        }
        // Width in dp is pixels over density, cast down: 1080 px at density 3.0 gives 360, so
        // slots 0, 1, 2 and 4 become 340, 320, 340 and 344.
        int WIDTH =(int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        AdManager.sizeRules[0] = WIDTH - 20;
        AdManager.sizeRules[1] = WIDTH - 40;
        AdManager.sizeRules[2] = WIDTH - 20;
        AdManager.sizeRules[4] = WIDTH - 16;
        AdManager.getInstance(getApplicationContext()).setScreenName("");
        AdManager.getInstance(getApplicationContext()).setDebug(false);
    }

    /*
     * Holds screen category values in form of int
     *
     *1 for small screen
     *2 for Normal screen
     *3 for Large screen
     *4 for XLarge screen
     *
     */

    public int getScreenSizeCategory(Context context) {

        // Each flag masks screenLayout with SCREENLAYOUT_SIZE_MASK and compares the result with
        // one size constant, so at most one flag is true.
        boolean xlrg = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE;

        Log.e("xlarge", "" + xlrg);

        boolean large = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE);

        Log.e("large", "" + large);

        boolean nrml = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_NORMAL);

        Log.e("nrml", "" + nrml);

        boolean small = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_SMALL);

        Log.e("small", "" + small);

        int sizeReturn;
        // Checked from largest down; when no flag matches, as with an undefined size, the result
        // falls back to 2, the same as normal.
        if (xlrg)
            sizeReturn = 4;
        else if (large)
            sizeReturn = 3;
        else if (nrml)
            sizeReturn = 2;
        else
            sizeReturn = small ? 1 : 2;

        return sizeReturn;

    }

    /*
     * Load battery data and model data from the android_devices raw resource and set corresponding
     * battery data on the basis of the screen size category
     */

    class DeviceDataLoader extends
            AsyncTask<String, Void, String> {
        /**
         * Shared by doInBackground and onPostExecute: the background pass fills the size-based
         * estimates, and the main-thread pass overwrites them when the device model is found.
         */
        private Battery_Details batteryDetails;
        /**
         * Screen size category passed in from onCreate; it selects one of the four estimate
         * blocks.
         */
        private int mode;
        private String savedManufacturer;

        public DeviceDataLoader(int mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Capacity comes from the platform's internal PowerProfile, truncated to whole mAh,
            // and is saved at once so a stored record exists before any estimates are added.
            batteryDetails = new Battery_Details();
            PowerProfile pProfile = new PowerProfile(
                    getApplicationContext());
            String batteryCap = String
                    .valueOf((int) pProfile.getBatteryCapacity());
            batteryDetails.setBatterymAH(batteryCap);
            AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));
            // getScreenSizeCategory only returns 1 to 4, so exactly one of these blocks runs,
            // setting both the PowerModeHelper strings and the saved copy.
            if (mode == 1) {
                PowerModeHelper.standbyHours = "700";
                batteryDetails.setStandbytime(PowerModeHelper.standbyHours);
                PowerModeHelper.talkHours = "8";
                batteryDetails.setTalktime(PowerModeHelper.talkHours);
                PowerModeHelper.internetHours = "10";
                batteryDetails.setInternet(PowerModeHelper.internetHours);
                PowerModeHelper.musicHours = "27";
                batteryDetails.setMusic(PowerModeHelper.musicHours);
                PowerModeHelper.videoHours = "16";
                batteryDetails.setVideo(PowerModeHelper.videoHours);
                AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));
            }
            if (mode == 2) {
                PowerModeHelper.standbyHours = "607";
                batteryDetails.setStandbytime(PowerModeHelper.standbyHours);
                PowerModeHelper.talkHours = "8";
                batteryDetails.setTalktime(PowerModeHelper.talkHours);
                PowerModeHelper.internetHours = "10";
                batteryDetails.setInternet(PowerModeHelper.internetHours);
                PowerModeHelper.musicHours = "35";
                batteryDetails.setMusic(PowerModeHelper.musicHours);
                PowerModeHelper.videoHours = "25";
                batteryDetails.setVideo(PowerModeHelper.videoHours);
                AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));
            }
            if (mode == 3) {
                PowerModeHelper.standbyHours = "216";
                batteryDetails.setStandbytime(PowerModeHelper.standbyHours);
                PowerModeHelper.talkHours = "28";
                batteryDetails.setTalktime(PowerModeHelper.talkHours);
                PowerModeHelper.internetHours = "20";
                batteryDetails.setInternet(PowerModeHelper.internetHours);
                PowerModeHelper.musicHours = "45";
                batteryDetails.setMusic(PowerModeHelper.musicHours);
                PowerModeHelper.videoHours = "35";
                batteryDetails.setVideo(PowerModeHelper.videoHours);
                AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));
            }
            if (mode == 4) {
                PowerModeHelper.standbyHours = "1230";
                batteryDetails.setStandbytime(PowerModeHelper.standbyHours);
                PowerModeHelper.talkHours = "28";
                batteryDetails.setTalktime(PowerModeHelper.talkHours);
                PowerModeHelper.internetHours = "80";
                batteryDetails.setInternet(PowerModeHelper.internetHours);
                PowerModeHelper.musicHours = "110";
                batteryDetails.setMusic(PowerModeHelper.musicHours);
                PowerModeHelper.videoHours = "90";
                batteryDetails.setVideo(PowerModeHelper.videoHours);
                AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));
            }
            // The device table is parsed here, off the main thread; any failure, including a
            // malformed file, is only logged and leaves deviceDocument unset.
            InputStream inputStream = null;
            try {
                inputStream = getResources().openRawResource(R.raw.android_devices);
                DocumentBuilderFactory factory = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                deviceDocument = builder.parse(inputStream);
                // Normalizing merges adjacent text nodes, so each data element's first child holds
                // its whole text value.
                deviceDocument.getDocumentElement().normalize();
                inputStream.close();

            } catch (Throwable e) {
                Log.e("Exception :", e.toString());

            }

            /* sourceText is never assigned, so this returns null */
            return sourceText;

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground, so deviceDocument and batteryDetails
            // are already filled when matching starts.
            matchDeviceModel(result);
        }

        /**
         * Builds manufacturers with their models from the parsed table, appends them to
         * PowerModeHelper.manufactures, then looks up the running device by Build.MANUFACTURER and
         * Build.MODEL, ignoring case. The sourceText argument is not used.
         */
        protected void matchDeviceModel(String sourceText) {

            NodeList manufacturers = deviceDocument
                    .getElementsByTagName("Manufacturer");
            for (int j = 0; j < manufacturers.getLength(); j++) {
                Element dataelement = (Element) manufacturers.item(j);

                // The company name is read from the comapny attribute; getAttribute returns an
                // empty string when that attribute is absent.
                String company = dataelement.getAttribute("comapny");
                Manufacture man = new Manufacture();
                man.setCompany(company);

                ArrayList<MakedataModel> modelarraylist = new ArrayList<MakedataModel>();
                NodeList modeldata = dataelement
                        .getElementsByTagName("Model");
                for (int t = 0; t < modeldata.getLength(); t++) {
                    Element model = (Element) modeldata.item(t);
                    String namedata = model.getAttribute("make");

                    MakedataModel modeldatname = new MakedataModel();
                    modeldatname.setName(namedata);
                    NodeList list = model
                            .getElementsByTagName("data");

                    // One slot per data element of the model, in document order, each holding that
                    // element's first child's text.
                    String values[] = new String[list
                            .getLength()];
                    for (int k = 0; k < list.getLength(); k++) {
                        Element d = (Element) list.item(k);

                        values[k] = d.getFirstChild().getNodeValue();

                    }
                    modeldatname.setValues(values);
                    modelarraylist.add(modeldatname);
                }

                man.setModel(modelarraylist);
                // Entries are appended, so the shared list grows with each run of this task
                // instead of being replaced.
                PowerModeHelper.manufactures.add(man);
            }

            String devicemanufature = Build.MANUFACTURER;
            String devicemodel = Build.MODEL;
            for (int l = 0; l < PowerModeHelper.manufactures
                    .size(); l++) {
                String selectManufature = PowerModeHelper.manufactures
                        .get(l).getCompany();
                // Every manufacturer entry is checked; the break below only leaves the model loop,
                // so a later entry with the same company and model would overwrite the saved
                // values.
                if (devicemanufature
                        .equalsIgnoreCase(selectManufature)) {

                    for (int m = 0; m < PowerModeHelper.manufactures
                            .get(l).getModel().size(); m++) {
                        String devicename = PowerModeHelper.manufactures.get(l).getModel().get(m).getName();

                        if (devicename
                                .equalsIgnoreCase(devicemodel)) {
                            batteryDetails.setManufacture(selectManufature);
                            batteryDetails.setModel(devicename);
                            // Values are read by position: 0 capacity, 1 standby, 2 talk, 3
                            // internet, 5 music, 6 video, so a matched model needs at least seven
                            // data entries.
                            PowerModeHelper.deviceValues = PowerModeHelper.manufactures.get(l).getModel().get(m).getValues();
                            Log.e("display_data", "" + String.valueOf(PowerModeHelper.deviceValues.length));
                            int i = 0;
                            PowerModeHelper.capacityMah = PowerModeHelper.deviceValues[i++];
                            batteryDetails.setBatterymAH(PowerModeHelper.capacityMah);
                            Log.e("batterymAH", "" + String.valueOf(PowerModeHelper.capacityMah));
                            PowerModeHelper.standbyHours = PowerModeHelper.deviceValues[i++];
                            batteryDetails.setStandbytime(PowerModeHelper.standbyHours);
                            Log.e("standbytime", "" + String.valueOf(PowerModeHelper.standbyHours));
                            PowerModeHelper.talkHours = PowerModeHelper.deviceValues[i++];
                            batteryDetails.setTalktime(PowerModeHelper.talkHours);
                            Log.e("talktime", "" + String.valueOf(PowerModeHelper.talkHours));
                            PowerModeHelper.internetHours = PowerModeHelper.deviceValues[i++];
                            batteryDetails.setInternet(PowerModeHelper.internetHours);
                            Log.e("internet", "" + String.valueOf(PowerModeHelper.internetHours));
                            // the value at index 4 is not used
                            i++;
                            PowerModeHelper.musicHours = PowerModeHelper.deviceValues[i++];
                            batteryDetails.setMusic(PowerModeHelper.musicHours);
                            Log.e("music", "" + String.valueOf(PowerModeHelper.musicHours));
                            PowerModeHelper.videoHours = PowerModeHelper.deviceValues[i++];
                            batteryDetails.setVideo(PowerModeHelper.videoHours);
                            Log.e("video", "" + String.valueOf(PowerModeHelper.videoHours));

                            // The matched record replaces the size-based one saved in
                            // doInBackground and adds the manufacturer and model names.
                            AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));

                            break;
                        }
                    }

                }

            }


            // Reads back whichever record is now saved, matched or size-based.
            savedManufacturer = AppSettings.getBatteryDetails(MainApplication.this);


            // When a saved record is present, the splash flag set in onCreate and the device data
            // flag are both turned off.
            if (!savedManufacturer.equalsIgnoreCase("") && savedManufacturer != null) {
                AppSettings.setSplashFlag(MainApplication.this, false);
                AppSettings.setDeviceDataFlag(MainApplication.this, false);
            }

            dataLoader.cancel(true);
        }
    }
}
