/*
 * Both methods map JSON onto response beans with one shared Gson instance. Any JsonParseException,
 * including Gson's syntax errors, becomes null, so callers must check the result for null.
 */
package app.battery.util;

import com.brivanix.kuaiya.battermanager.bean.anti.LocalHostResponse;
import com.brivanix.kuaiya.battermanager.bean.anti.VirusResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * Reads the lookup reply with Gson. Text that is not the expected JSON gives null.
 */
public class ResponseParser {
    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static LocalHostResponse parseLocalHostResponse(String json) {
        try {
            return GSON.fromJson(json, LocalHostResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static VirusResponse parseVirusResponse(JsonElement report) {
        try {
            return GSON.fromJson(report, VirusResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
