/*
 * OkHttp callback that parses the reply body into a JSONObject and, on success, copies the caps
 * into MainApplication's static fields. A JSON parse failure is rethrown as IOException, the only
 * checked exception this method may throw, and onError only logs.
 */
package app.battery.util;

import android.util.Log;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the counts config (json_gcm.json) and sets the popup caps in MainApplication that
 * BatteryService and CommonService check, e.g. {"appLaunchCount": 2, "defaultTab": 1} sets
 * gcmAlertDailyLimit and chargeAlertDailyLimit; a missing key, an unreadable reply or a failed
 * request keeps the current value.
 */
public class CountConfigCallback extends Callback<JSONObject> {

    @Override
    public JSONObject parseNetworkResponse(Response response) throws IOException {
        try {
            return new JSONObject(response.body().string());
        } catch (JSONException e) {
            throw new IOException("Unreadable counts config", e);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        Log.e("CountConfigCallback", "counts config not loaded: " + e);
    }

    @Override
    public void onResponse(JSONObject config) {
        // optInt falls back to the field's current value, so a missing or non-numeric key leaves
        // that cap unchanged; e.g. {"defaultTab": 3} changes only chargeAlertDailyLimit, setting
        // it to 3.
        MainApplication.gcmAlertDailyLimit = config.optInt("appLaunchCount", MainApplication.gcmAlertDailyLimit);
        MainApplication.chargeAlertDailyLimit = config.optInt("defaultTab", MainApplication.chargeAlertDailyLimit);
        MainApplication.memoryAlertLimit = config.optInt("defaultSortOrder", MainApplication.memoryAlertLimit);
        MainApplication.unlockSpeedDailyLimit = config.optInt("defaultChartType", MainApplication.unlockSpeedDailyLimit);
        MainApplication.tempAlertLimit = config.optInt("defaultLayoutMode", MainApplication.tempAlertLimit);
        // optBoolean also accepts the strings "true" and "false"; any other value keeps
        // fullAdEnabled as it was.
        MainApplication.fullAdEnabled = config.optBoolean("fullAdEnabled", MainApplication.fullAdEnabled);
    }
}
