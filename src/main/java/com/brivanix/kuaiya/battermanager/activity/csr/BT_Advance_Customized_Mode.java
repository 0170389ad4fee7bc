/*
 * Lets the user build a custom power mode. The switch toggles, a brightness percentage and a
 * standby index are gathered into one Advance_Mode_data, which is stored through ModeDatabase
 * under a name taken from a dialog. onCreate loads any stored mode from JSON, fills the switches
 * and labels from it, and then attaches listeners that keep each boolean field and modeData in
 * step. Brightness and standby are picked in separate activities, whose results return through
 * onActivityResult with the picked value held in the returned intent's flags. The launching intent
 * is handed back as the result, and its flags and result code record how the screen was left.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.google.gson.Gson;
import com.tools.doc.battery.R;

import app.battery.util.AppSettings;
import app.battery.util.ModeDatabase;
import app.battery.util.PowerModeHelper;

public class BT_Advance_Customized_Mode extends BaseActivity {

    private ImageView standbyArrow;
    private ImageView brightnessArrow;
    private Button okButton;
    private Button cancelButton;
    private SwitchCompat muteSwitch;
    private SwitchCompat wifiSwitch;
    private SwitchCompat bluetoothSwitch;
    private TextView brightnessValue;
    private TextView standbyValue;
    private LinearLayout mobileDataLayout;
    private SwitchCompat mobileDataSwitch;
    private SwitchCompat flightModeSwitch;
    private SwitchCompat vibrateSwitch;
    private SwitchCompat syncSwitch;
    private SwitchCompat feedbackSwitch;
    private WifiManager wifiManager;
    private BluetoothAdapter bluetoothAdapter;
    private AudioManager audioManager;
    private LinearLayout brightnessLayout;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private LinearLayout standbyLayout;
    private LinearLayout flightModeLayout;
    private TextView networkLabel;
    private TextView screenControlLabel;
    private TextView otherSettingsLabel;
    private TextView wifiLabel;
    private TextView bluetoothLabel;
    private TextView muteLabel;
    private TextView vibrateLabel;
    private TextView syncLabel;
    private TextView brightnessLabel;
    private TextView standbyLabel;
    private TextView mobileDataLabel;
    private TextView flightModeLabel;
    private int startupMode;
    /**
     * The launching intent, reused as the result intent. Its flags carry the outcome: 0 from the
     * cancel button, 1 from a named save.
     */
    private Intent intent;
    /**
     * Stays null until a stored mode supplies it or the feedback switch changes.
     */
    private Boolean tactile;
    private ConnectivityManager connectivityManager;
    /**
     * JSON of a previously stored mode from AppSettings; the code treats an empty string as no
     * stored mode.
     */
    private String savedModeJson;
    /**
     * Collects every choice made on this screen and is the object passed to saveMode, so each
     * listener and each result handler writes into it.
     */
    private Advance_Mode_data modeData;

    /**
     * Used when there is no saved mode and shown as "25 %". It otherwise holds the loaded
     * brightness, or the one last picked.
     */
    private int defaultBrightness = 25;
    /**
     * Index into PowerModeHelper.standbyLabels. It is 0 unless a stored mode or the standby picker
     * sets it.
     */
    private int standbyIndex = 0;

    /**
     * These fields mirror the switch states and stay false when no stored mode is loaded.
     */
    private boolean muteEnabled;
    private boolean wifiEnabled;
    private boolean bluetoothEnabled;
    private boolean syncEnabled;
    private boolean vibrateEnabled;
    private boolean mobileDataEnabled;
    private boolean flightModeEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_advance_setting_mode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon finishes without setting a result, unlike the cancel button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Kept so the same intent object can be returned through setResult.
        intent = getIntent();
        startupMode = AppSettings.getDeviceSizeFlag(this);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        savedModeJson = AppSettings.getAdModeData(this);

        Gson gson = new Gson();
        // A fresh object for the case with no stored mode; when JSON exists, the parsed object
        // below replaces it.
        modeData = new Advance_Mode_data();


        okButton = (Button) findViewById(R.id.btnadvancemodeok);
        cancelButton = (Button) findViewById(R.id.btnadvancemodecancel);

        standbyLayout = (LinearLayout) findViewById(R.id.llstandbytime);
        brightnessLayout = (LinearLayout) findViewById(R.id.llbrighnesssetting);
        mobileDataLayout = (LinearLayout) findViewById(R.id.llMobile_data);
        flightModeLayout = (LinearLayout) findViewById(R.id.llFlight_Mode);

        brightnessValue = (TextView) findViewById(R.id.txtbrighness);
        standbyValue = (TextView) findViewById(R.id.txtstandby);

        muteSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_mute);
        syncSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_sync);
        feedbackSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_feedback);
        vibrateSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_vibrate);
        wifiSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_wifi);
        bluetoothSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_bluetooth);
        mobileDataSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_Mobile_data);
        flightModeSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_Flight_Mode);

        networkLabel = (TextView) findViewById(R.id.lblnetwrksetting);
        screenControlLabel = (TextView) findViewById(R.id.lblscreen_controlsetting);
        otherSettingsLabel = (TextView) findViewById(R.id.lblothersetting);
        mobileDataLabel = (TextView) findViewById(R.id.lblMobile_data);
        flightModeLabel = (TextView) findViewById(R.id.lblFlight_Mode);
        wifiLabel = (TextView) findViewById(R.id.lblwifi);
        bluetoothLabel = (TextView) findViewById(R.id.lblBluetooth);
        brightnessLabel = (TextView) findViewById(R.id.lblbrighness);
        brightnessValue = (TextView) findViewById(R.id.txtbrighness);
        brightnessArrow = (ImageView) findViewById(R.id.imgbrighnessarrow);
        standbyLabel = (TextView) findViewById(R.id.lblStandbytime);
        standbyValue = (TextView) findViewById(R.id.txtstandby);
        standbyArrow = (ImageView) findViewById(R.id.imgStandbytimearrow);
        muteLabel = (TextView) findViewById(R.id.lblmute);
        vibrateLabel = (TextView) findViewById(R.id.lblvibrate);
        syncLabel = (TextView) findViewById(R.id.lblsynch);

        // screenSize picks the layout tweak. A value of 3 hides the mobile data row, plus the
        // flight mode row on API 17 and up. Above 3 hides the same rows and also enlarges the
        // text. Below 3 only shrinks the two arrows.
        if (PowerModeHelper.screenSize == 3) {
            mobileDataLayout.setVisibility(View.GONE);

            // Flight mode is hidden only from API 17 (Jelly Bean MR1) on; older releases keep the
            // row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                flightModeLayout.setVisibility(View.GONE);
            }

        } else if (PowerModeHelper.screenSize > 3) {
            mobileDataLayout.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                flightModeLayout.setVisibility(View.GONE);
            }

            // Above 3, section headers take the extra-large dimen, while row labels and values
            // take the large one.
            networkLabel.setTextSize(getResources().getDimension(R.dimen.textextralargesize));
            screenControlLabel.setTextSize(getResources().getDimension(R.dimen.textextralargesize));
            otherSettingsLabel.setTextSize(getResources().getDimension(R.dimen.textextralargesize));

            wifiLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            bluetoothLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));

            brightnessLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            brightnessValue.setTextSize(getResources().getDimension(R.dimen.textlargesize));

            mobileDataLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            flightModeLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));

            standbyLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            standbyValue.setTextSize(getResources().getDimension(R.dimen.textlargesize));

            muteLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            vibrateLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            syncLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));

        } else {

            // LayoutParams sizes are in pixels, so both arrows become 30 by 30 px at any screen
            // density.
            brightnessArrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
            standbyArrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
        }



        // With no stored mode, only brightness gets a value (25), all switches stay off and
        // standbyIndex stays 0. Otherwise every field is taken from the parsed JSON, so the
        // switches below show the stored mode.
        if (savedModeJson.equalsIgnoreCase("")) {
            modeData.setBrightness(defaultBrightness);
        } else {
            // Gson maps the stored JSON onto a new Advance_Mode_data; a string Gson cannot parse
            // into this class makes fromJson throw here.
            modeData = gson.fromJson(savedModeJson, Advance_Mode_data.class);
            wifiEnabled = modeData.isWifi();
            bluetoothEnabled = modeData.isBluetooth();
            muteEnabled = modeData.isMute();
            syncEnabled = modeData.isSynch();
            vibrateEnabled = modeData.isVibrate();
            mobileDataEnabled = modeData.isMobiledata();
            flightModeEnabled = modeData.isFlight_mode();
            // From here on, defaultBrightness holds the stored value rather than 25.
            defaultBrightness = modeData.getBrightness();
            standbyIndex = modeData.getStandbytime();
            tactile = modeData.getTactile();
            Log.e("standbyindex", String.valueOf(standbyIndex));
            Log.e("brighness", String.valueOf(defaultBrightness));
        }

        // Example: a stored brightness of 60 is shown as "60 %".
        brightnessValue.setText(defaultBrightness + " %");
        // standbyIndex must be a valid index into standbyLabels; a stored index outside the array
        // fails at this line.
        standbyValue.setText(PowerModeHelper.standbyLabels[standbyIndex]);

        window = getWindow();
        windowParams = window.getAttributes();

        wifiManager = (WifiManager) MainApplication.instance.getSystemService(Context.WIFI_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Checked states are set before any listener is attached, so loading the stored mode does
        // not run the listeners.
        muteSwitch.setChecked(muteEnabled);
        wifiSwitch.setChecked(wifiEnabled);
        bluetoothSwitch.setChecked(bluetoothEnabled);
        syncSwitch.setChecked(syncEnabled);
        vibrateSwitch.setChecked(vibrateEnabled);
        mobileDataSwitch.setChecked(mobileDataEnabled);
        flightModeSwitch.setChecked(flightModeEnabled);
        // tactile may be null when no saved mode exists; unboxing then throws
        try {
            feedbackSwitch.setChecked(tactile);
        } catch (Exception e) {
            feedbackSwitch.setChecked(false);
            e.printStackTrace();
        }


        // Each switch listener writes the new state both to its field and to modeData, so modeData
        // matches the switches whenever it is saved.
        feedbackSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tactile = isChecked;
                modeData.setTactile(isChecked);

            }
        });

        flightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                flightModeEnabled = isChecked;
                modeData.setFlight_mode(isChecked);

            }
        });




        mobileDataSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mobileDataEnabled = isChecked;
                modeData.setMobiledata(isChecked);

            }
        });

        bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bluetoothEnabled = isChecked;
                modeData.setBluetooth(isChecked);

            }
        });

        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                wifiEnabled = isChecked;
                modeData.setWifi(isChecked);

            }
        });

        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vibrateEnabled = isChecked;
                modeData.setVibrate(isChecked);

            }
        });

        syncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncEnabled = isChecked;
                modeData.setSynch(isChecked);

            }
        });

        muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                muteEnabled = isChecked;

                modeData.setMute(isChecked);

            }
        });

        // The brightness and standby pickers both use request code 0. onActivityResult tells their
        // results apart by which marker extra the returned intent carries.
        brightnessLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(BT_Advance_Customized_Mode.this, BT_Brightness_Progress.class);
                // The extra's key and value are the same marker string, and onActivityResult
                // checks only that the key is present.
                intent.putExtra("Brightness", "Brightness");
                startActivityForResult(intent, 0);
            }
        });


        standbyLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(BT_Advance_Customized_Mode.this, BT_Stand_By_Time.class);
                intent.putExtra("Stand_by_time", "Stand_by_time");

                startActivityForResult(intent, 0);
            }
        });

        // Saving goes only through the name dialog; the OK button stores nothing by itself.
        okButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showNameDialog();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Flags 0 with RESULT_OK mark a cancel, as against flags 1 after a named save;
                // modeData is not stored on this path.
                intent.setFlags(0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Asks for a name and stores modeData through ModeDatabase on either button. OK with text
     * saves under that text; an empty field shows a toast instead.
     */
    private void showNameDialog() {
        // The int addition runs before the string join. With 3 stored modes, shortName is "4", not
        // "31".
        String shortName = ModeDatabase.getInstance(BT_Advance_Customized_Mode.this).count() + 1 + "";
        // The formatted message serves as the input hint and also as the name used when cancel is
        // pressed.
        final String message = String.format(getString(R.string.customize_message_text), shortName);
        new MaterialDialog.Builder(BT_Advance_Customized_Mode.this).backgroundColor(MainApplication.instance.getResources().
                getColor(R.color.white)).contentColor(MainApplication.instance.getResources().getColor(R.color.color_black))
                .titleColor(MainApplication.instance.getResources().getColor(R.color.color_black))
                .negativeColor(MainApplication.instance.getResources().getColor(R.color.color_00E1D2_main_color))
                .positiveColor(MainApplication.instance.getResources().getColor(R.color.color_00E1D2_main_color))
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .title(R.string.schema_name)
                .cancelable(false)

                .input("", message, new MaterialDialog.InputCallback()

                {
                    @Override
                    public void onInput(@NonNull MaterialDialog materialDialog, CharSequence charSequence) {

                        // The input callback only logs; the name is read from the edit text inside
                        // onAny.
                        Log.i("dev", "输入的是：" + charSequence);
                    }
                })

                .onAny(new MaterialDialog.SingleButtonCallback()

                {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        if (dialogAction == DialogAction.POSITIVE) {
                            // An empty name shows a toast, and nothing is saved and the activity
                            // does not finish.
                            if (materialDialog.getInputEditText().length() == 0) {
                                Toast.makeText(BT_Advance_Customized_Mode.this, R.string.name_not_null, Toast.LENGTH_SHORT).show();
                            } else {
                                modeData.setName(materialDialog.getInputEditText().getText().toString());
                                // Flags 1 on the result intent mark a named save.
                                intent.setFlags(1);
                                // saveMode runs before setResult and finish, so the mode is stored
                                // before the activity ends.
                                ModeDatabase.getInstance(BT_Advance_Customized_Mode.this).saveMode(modeData);
                                setResult(RESULT_OK, intent);
                                materialDialog.dismiss();
                                finish();
                            }
                        }
                        if (dialogAction == DialogAction.NEGATIVE) {
                            // cancelling still saves the mode under the default name
                            materialDialog.dismiss();

                            // The stored name is the whole formatted message, not just the number
                            // from shortName.
                            modeData.setName(message);
                            ModeDatabase.getInstance(BT_Advance_Customized_Mode.this).saveMode(modeData);
                            // RESULT_FIRST_USER (1), not RESULT_OK (-1), so the caller sees a
                            // different code than after a named save.
                            setResult(RESULT_FIRST_USER, intent);
                            finish();
                        }
                    }
                }).

                show();
    }

    /**
     * Picker results arrive here. The returned intent's flags hold the picked value, either a
     * standby index or a brightness percentage, and its extras tell which picker sent it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read; any other result code leaves the screen unchanged.
        if (resultCode == RESULT_OK) {

            String flag = data.getStringExtra("Stand_by_time");

            if (flag != null) {
                // Example: flags 2 shows standbyLabels[2], sets standbyIndex to 2 and stores 2 in
                // modeData.
                int flagdata = data.getFlags();
                Log.e("Mode", String.valueOf(flag));
                standbyValue.setText(PowerModeHelper.standbyLabels[flagdata]);
                standbyIndex = flagdata;
                Log.e("flagdata", String.valueOf(flagdata));
                modeData.setStandbytime(flagdata);
            } else {
                standbyIndex = 0;
            }

            flag = data.getStringExtra("Brightness");

            if (flag != null) {
                // Example: flags 70 shows "70 %" and sets both modeData and defaultBrightness to
                // 70, so a later standby result keeps brightness at 70.
                int flagdata = data.getFlags();
                Log.e("Mode", String.valueOf(flag));
                brightnessValue.setText(flagdata + " %");
                Log.e("flagdata", String.valueOf(flagdata));

                modeData.setBrightness(flagdata);
                defaultBrightness = flagdata;

            } else {
                // A standby result puts modeData's brightness back to defaultBrightness, which
                // holds the loaded value, 25, or the last pick of this session.
                modeData.setBrightness(defaultBrightness);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Asks the runtime for garbage collection twice before the base teardown; both calls are
        // only requests.
        System.gc();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }
}
