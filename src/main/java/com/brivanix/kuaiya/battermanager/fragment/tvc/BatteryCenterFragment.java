/*
 * Shows one of two battery pages inside a support-library Fragment, picked by the "current_page"
 * argument: page 1 lists health, temperature, voltage, technology, status, plug source and charge
 * in mAH, and page 2 lists estimated hours left for standby, calls, network, music and video.
 * onCreate reads the page type, then onCreateView inflates the matching layout and calls
 * refreshViews to fill it. refreshViews reads shared static state in PowerModeHelper (batteryInfo,
 * the hour strings, capacityMah, screenSize and the name maps that fillStatusMaps loads). When the
 * Activity constructor found saved battery details as JSON, refreshViews parses them with Gson and
 * writes those values over the PowerModeHelper figures.
 */
package com.brivanix.kuaiya.battermanager.fragment.tvc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.Battery_Details;
import com.google.gson.Gson;
import com.tools.doc.battery.R;

import app.battery.util.AppSettings;
import app.battery.util.PowerModeHelper;

/**
 * The lint check for fragments with non-default constructors is suppressed because of the Activity
 * constructor. An instance built with the no-arg constructor gets its activity from onAttach,
 * keeps detailsJson empty and never parses saved details.
 */
@SuppressLint("ValidFragment") public class BatteryCenterFragment extends Fragment {
    private View rootView;
    /**
     * Page 1 is status and page 2 is hour estimates. It stays 0 until onCreate, and any value
     * other than 1 or 2 leaves the fragment with no view.
     */
    private int pageType = 0;
    /**
     * An empty string means no saved details. Any other value makes both pages replace their
     * figures with the parsed Battery_Details values.
     */
    private String detailsJson = "";
    private Battery_Details batteryDetails;
    /**
     * Holds the battery percentage read last from batteryInfo, used as the 0–100 multiplier in the
     * hour estimates.
     */
    private int batteryLevel = 0;
    /**
     * Used only for getResources when enlarging text. It comes from the constructor or, if that
     * left it null, from onAttach.
     */
    Activity activity;
    /**
     * Only the Activity constructor creates this, and it is used only when detailsJson is
     * non-empty, which also requires that constructor.
     */
    private Gson gson;

    public BatteryCenterFragment(){
    }

    /**
     * Reads the stored details once, so details saved later are not picked up by this instance.
     */
    public BatteryCenterFragment(Activity act) {
        activity = act;
        detailsJson = AppSettings.getBatteryDetails(act);
        gson = new Gson();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Reset so that a page type other than 1 or 2 returns null, and refreshViews then stops at
        // its null check.
        rootView = null;
        if (pageType == 1) {
            rootView = inflater.inflate(R.layout.betterystatus, container, false);
            // Filled before the view is returned, so the page shows data on first display.
            refreshViews();
        }
        if(pageType == 2) {
            rootView = inflater.inflate(R.layout.betteryinfo, container, false);
            refreshViews();
        }
        return rootView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so setArguments has to be called before the fragment
        // is created. A missing key falls back to page 1.
        Bundle bun = getArguments();
        pageType = bun.getInt("current_page", 1);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps an Activity given to the constructor and only fills the field when it is still
        // null. This also makes a second onAttach overload a no-op if both run.
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Same fill-if-null rule for the older Activity overload.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(this.activity == null){
            this.activity = activity;
        }
    }

    /**
     * Can be called again after the view exists to redraw with fresh PowerModeHelper data. Before
     * onCreateView it does nothing.
     */
    public void refreshViews(){
        if(rootView == null){
            return;
        }
        if(pageType == 2)
        {
            LinearLayout llStandBy, llPhone, llNetwork, llMusic, llVideo;
            TextView lblstandby, lblphone, lblNetwork, lblmusic, lblvideo, txtstandby, txtphone,
                txtNetwork, txtMusic, txtVideo;
            llStandBy = (LinearLayout) rootView.findViewById(R.id.llstandby);
            llPhone = (LinearLayout) rootView.findViewById(R.id.llphone);
            llNetwork = (LinearLayout) rootView.findViewById(R.id.llnetwork);
            llMusic = (LinearLayout) rootView.findViewById(R.id.llmusic);
            llVideo = (LinearLayout) rootView.findViewById(R.id.llvideo);

            lblstandby = (TextView) rootView.findViewById(R.id.lblstandby);
            lblphone = (TextView) rootView.findViewById(R.id.lblphone);
            lblNetwork = (TextView) rootView.findViewById(R.id.lblNetwork);
            lblmusic = (TextView) rootView.findViewById(R.id.lblmusic);
            lblvideo = (TextView) rootView.findViewById(R.id.lblvideo);

            txtstandby = (TextView) rootView.findViewById(R.id.txtstandby);
            txtphone = (TextView) rootView.findViewById(R.id.txtphone);
            txtNetwork = (TextView) rootView.findViewById(R.id.txtNetwork);
            txtMusic = (TextView) rootView.findViewById(R.id.txtMusic);
            txtVideo = (TextView) rootView.findViewById(R.id.txtVideo);

            // A screenSize above 2 adds 10 px of vertical padding to each row, and above 3 also
            // enlarges text. getDimension already returns pixels, so the size is set with
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            if(PowerModeHelper.screenSize > 2){
                llStandBy.setPadding(0, 10, 0, 10);
                llPhone.setPadding(0, 10, 0, 10);
                llNetwork.setPadding(0, 10, 0, 10);
                llMusic.setPadding(0, 10, 0, 10);
                llVideo.setPadding(0, 10, 0, 10);
                if(PowerModeHelper.screenSize > 3) {
                    lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lblNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));

                    txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txtNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txtMusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txtVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                }
            }


            // Requires batteryInfo to be set whenever standbyHours is non-null, since its level is
            // read without a check.
            if(PowerModeHelper.standbyHours != null)
            {
                // Each estimate line is rebuilt from the current level on every refresh, so a
                // changed batteryInfo level shows on the next call.
                Log.e("ConstantData", PowerModeHelper.standbyHours + "");
                batteryLevel = PowerModeHelper.batteryInfo.getLevel();
                Log.e("intLevel", batteryLevel + "");
                // Each estimate is base hours times battery percent over 100 in integer
                // arithmetic, so it truncates: 15 * 45 / 100 = 675 / 100 = 6 h. Only standbyHours
                // is null-checked; the other four hour fields must also hold integer strings or
                // parseInt throws.
                txtstandby.setText((Integer.parseInt(PowerModeHelper.standbyHours) * batteryLevel / 100) + " h");
                txtphone.setText((Integer.parseInt(PowerModeHelper.talkHours) * batteryLevel / 100) + " h");
                txtNetwork.setText((Integer.parseInt(PowerModeHelper.internetHours) * batteryLevel / 100) + " h");
                txtMusic.setText((Integer.parseInt(PowerModeHelper.musicHours) * batteryLevel / 100) + " h");
                int video = (Integer.parseInt(PowerModeHelper.videoHours) * batteryLevel / 100);
                Log.e("Videodisplay", PowerModeHelper.videoHours + "");
                Log.e("intLevel", batteryLevel + "");
                txtVideo.setText(video + " h");

            }
            // Runs after the PowerModeHelper block and overwrites all five texts. It reads
            // batteryInfo without checking standbyHours, so batteryInfo must be non-null whenever
            // saved details exist. Each Battery_Details hour field must be an integer string, or
            // parseInt throws.
            if(!detailsJson.equalsIgnoreCase(""))
            {
                // The JSON is parsed again on every refresh, with no cached result kept between
                // calls.
                batteryDetails = gson.fromJson(detailsJson, Battery_Details.class);
                batteryLevel = PowerModeHelper.batteryInfo.getLevel();
                Log.e("intLevel", batteryLevel + "");
                // Same truncating arithmetic with the stored figures, for example 20 standby hours
                // at 80% gives 20 * 80 / 100 = 16 h.
                txtstandby.setText((Integer.parseInt(batteryDetails.getStandbytime()) * batteryLevel / 100) + " h");
                txtphone.setText((Integer.parseInt(batteryDetails.getTalktime()) * batteryLevel / 100) + " h");
                int network = (Integer.parseInt(batteryDetails.getInternet()) * batteryLevel / 100);
                txtNetwork.setText(network + " h");
                txtMusic.setText((Integer.parseInt(batteryDetails.getMusic()) * batteryLevel / 100) + " h");
                int video = (Integer.parseInt(batteryDetails.getVideo()) * batteryLevel / 100);
                Log.e("Videodisplay", PowerModeHelper.videoHours + "");
                Log.e("intLevel", batteryLevel + "");
                txtVideo.setText(video + " h");
            }

           
        }else if(pageType == 1)
        {
            // Status page, with one row per battery property.
            LinearLayout llHealth,llcurrent,lltemperature,llvoltage,lltechnology,llstatus,llplugged;
            TextView lblhealth, lblcurrentbattery, lbltemperature,lblvoltage,lbltechonlogy,lblstatus,lblplugged,
                    txthealth, txtcrntbattery, txtfullpower,txttemperature,txtvoltage,txttechonlogy,txtstatus,txtplugged;
            ImageView imgstatus;
            FrameLayout fl_adView_nomal_10;

            llHealth = (LinearLayout) rootView.findViewById(R.id.llhealth);
            llcurrent = (LinearLayout) rootView.findViewById(R.id.llcurrentbattery);
            lltemperature = (LinearLayout) rootView.findViewById(R.id.lltempture);
            llvoltage = (LinearLayout) rootView.findViewById(R.id.llvoltage);
            lltechnology = (LinearLayout) rootView.findViewById(R.id.lltechnology);
            llstatus = (LinearLayout) rootView.findViewById(R.id.llstatus);
            llplugged = (LinearLayout) rootView.findViewById(R.id.llplugged);
            
            imgstatus = (ImageView) rootView.findViewById(R.id.imgstatus);

            lblhealth = (TextView) rootView.findViewById(R.id.lblhealth);
            lblcurrentbattery = (TextView) rootView.findViewById(R.id.lblcurrentbattery);
            lbltemperature = (TextView) rootView.findViewById(R.id.lbltemperature);
            lblvoltage = (TextView) rootView.findViewById(R.id.lblvoltage);
            lbltechonlogy = (TextView) rootView.findViewById(R.id.lbltechonlogy);
            lblstatus = (TextView) rootView.findViewById(R.id.lblstatus);
            lblplugged = (TextView) rootView.findViewById(R.id.lblplugged);

            txthealth = (TextView) rootView.findViewById(R.id.txthealth);
            txtcrntbattery = (TextView) rootView.findViewById(R.id.txtcrntbattery);
            txtfullpower = (TextView) rootView.findViewById(R.id.txtfullpower);
            txttemperature = (TextView) rootView.findViewById(R.id.txttemperature);
            txtvoltage = (TextView) rootView.findViewById(R.id.txtvoltage);
            txttechonlogy = (TextView) rootView.findViewById(R.id.txttechonlogy);
            txtstatus = (TextView) rootView.findViewById(R.id.txtstatus);
            txtplugged = (TextView) rootView.findViewById(R.id.txtplugged);

             fl_adView_nomal_10 = (FrameLayout) rootView.findViewById(R.id.fl_adView_nomal_10);

            // Same screen-size rules as the estimates page, applied to the seven status rows.
            // txtfullpower is not enlarged.
            if(PowerModeHelper.screenSize > 2){
                llHealth.setPadding(0, 10, 0, 10);
                llcurrent.setPadding(0, 10, 0, 10);
                lltemperature.setPadding(0, 10, 0, 10);
                llvoltage.setPadding(0, 10, 0, 10);
                lltechnology.setPadding(0, 10, 0, 10);
                llstatus.setPadding(0, 10, 0, 10);
                llplugged.setPadding(0, 10, 0, 10);
                if(PowerModeHelper.screenSize > 3) {
                    lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));

                    txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                    txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.text18size));
                }
            }

            // Refilled on every refresh. The keys are fixed, so repeated puts only overwrite the
            // same entries, and the lookups below need these maps loaded first.
            fillStatusMaps();
            // Map keys are decimal strings, so each int code is turned into a String with + "". A
            // code with no entry gives null.
            String health = PowerModeHelper.healthNames
                .get(PowerModeHelper.batteryInfo.getHealth() + "");
            // The raw value is divided by 10 and given a Celsius sign, so 315 becomes "31.5℃".
            // Parsing through a String and then a float keeps the decimal place that integer
            // division would drop.
            String tempval2 =
                (Float.parseFloat(PowerModeHelper.batteryInfo.getTemperature() + "") / 10) + "\u2103";
            // The voltage is shown exactly as read, with only the "mV" suffix added.
            String voltval2 = PowerModeHelper.batteryInfo.getVoltage() + "mV";
            String technology = PowerModeHelper.batteryInfo.getTechnology();
            // Read once here and reused for both charge calculations below.
            int contlevel = PowerModeHelper.batteryInfo.getLevel();
            String status = PowerModeHelper.statusNames
                .get(PowerModeHelper.batteryInfo.getStatus() + "");
            // statusNames stores "Charging" and "Full", so the case-insensitive compare is what
            // lets them match; a missing or empty status gets the not-charging icon.
            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("CHARGING") || status.equalsIgnoreCase("FULL")) {
                    imgstatus.setImageResource(R.drawable.status_charge_icon);
                } else {
                    imgstatus.setImageResource(R.drawable.status_uncharge_icon);
                }
            } else {
                imgstatus.setImageResource(R.drawable.status_uncharge_icon);
            }
            // Looked up with the same stringified-key scheme as health and status.
            String plugged = PowerModeHelper.pluggedNames
                .get(PowerModeHelper.batteryInfo.getPlugged() + "");
            // This placeholder stays when neither capacityMah nor saved details are present, and
            // txtfullpower then keeps its layout text.
            txtcrntbattery.setText("Unknown mAH");
            if (PowerModeHelper.capacityMah != null) {
                txtfullpower.setText((Integer.parseInt(PowerModeHelper.capacityMah)) + "mAH");
                // Current charge is full capacity times percent over 100 in integer arithmetic,
                // for example 3000 * 45 / 100 = 1350 mAH.
                int crntLevel = (Integer.parseInt(PowerModeHelper.capacityMah)) * contlevel / 100;
                txtcrntbattery.setText(crntLevel + "mAH");
            }
            // Saved details take precedence and overwrite both capacity texts set just above.
            // getBatterymAH must hold an integer string.
            if (!detailsJson.equalsIgnoreCase("")) {
                batteryDetails = gson.fromJson(detailsJson, Battery_Details.class);

                txtfullpower.setText(Integer.parseInt(batteryDetails.getBatterymAH()) + "mAH");
                int currentCharge = Integer.parseInt(batteryDetails.getBatterymAH()) * contlevel / 100;
                txtcrntbattery.setText(currentCharge + "mAH");
            }
            // The looked-up names and formatted values are written last, after the charge texts
            // have been settled.
            txthealth.setText(health);
            txttemperature.setText(tempval2);
            txtvoltage.setText(voltval2);
            txttechonlogy.setText(technology);
            txtstatus.setText(status);
            txtplugged.setText(plugged);


        }
    }


    /**
     * Loads the code-to-label maps shared through PowerModeHelper, keyed by the decimal string of
     * each BatteryManager constant. A "0" entry is added to each map so a zero code resolves to
     * "Unknown" instead of null.
     */
    private void fillStatusMaps() {
        PowerModeHelper.healthNames.put("0", "Unknown");
        PowerModeHelper.healthNames.put(BatteryManager.BATTERY_HEALTH_UNKNOWN + "", "Unknown");
        PowerModeHelper.healthNames.put(BatteryManager.BATTERY_HEALTH_GOOD + "", "Good");
        PowerModeHelper.healthNames.put(BatteryManager.BATTERY_HEALTH_OVERHEAT + "", "Over Heat");
        PowerModeHelper.healthNames.put(BatteryManager.BATTERY_HEALTH_DEAD + "", "Dead");
        PowerModeHelper.healthNames.put(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE + "", "Over Voltage");
        PowerModeHelper.healthNames.put(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE + "", "Unspecified Failure");
        PowerModeHelper.healthNames.put(BatteryManager.BATTERY_HEALTH_COLD + "", "Cold");

        // Its "Charging" and "Full" labels are what the status-icon check in refreshViews matches
        // against.
        PowerModeHelper.statusNames.put("0", "Unknown");
        PowerModeHelper.statusNames.put(BatteryManager.BATTERY_STATUS_UNKNOWN + "", "Unknown");
        PowerModeHelper.statusNames.put(BatteryManager.BATTERY_STATUS_CHARGING + "", "Charging");
        PowerModeHelper.statusNames.put(BatteryManager.BATTERY_STATUS_DISCHARGING + "", "Discharging");
        PowerModeHelper.statusNames.put(BatteryManager.BATTERY_STATUS_NOT_CHARGING + "", "Not Charging");
        PowerModeHelper.statusNames.put(BatteryManager.BATTERY_STATUS_FULL + "", "Full");

        // When two puts share a key, the later one wins, so the order of these lines decides the
        // final label.
        PowerModeHelper.pluggedNames.put("0", "Unknown");
        PowerModeHelper.pluggedNames.put(BatteryManager.BATTERY_PLUGGED_AC + "", "AC");
        PowerModeHelper.pluggedNames.put(BatteryManager.BATTERY_PLUGGED_USB + "", "USB");
        PowerModeHelper.pluggedNames.put("3", "Unknown");
        PowerModeHelper.pluggedNames.put(BatteryManager.BATTERY_PLUGGED_WIRELESS+ "", "Wireless");
    }
}
