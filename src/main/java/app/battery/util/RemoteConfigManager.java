/*
 * A process-wide singleton with two maps guarded by its own monitor: setValue writes to published,
 * scheduleFetch moves everything from published into active, and getString reads only active.
 */
package app.battery.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the remote config service. A key answers its default until a value has been
 * published with setValue and fetched: scheduleFetch() activates every value published since the
 * last fetch, as a fetch from the service does. Without a default of its own a key answers "".
 */
public class RemoteConfigManager {

    /**
     * Built eagerly, so getRemoteConfig never returns null. The static methods lock this same
     * object that the synchronized getString locks.
     */
    private static final RemoteConfigManager remoteConfig = new RemoteConfigManager();

    /** Values published on the service side and not fetched yet. */
    private final Map<String, String> published = new HashMap<>();
    /** Values fetched and active, the ones getString answers. */
    private final Map<String, String> active = new HashMap<>();

    public static RemoteConfigManager getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * Publishes a value on the stand-in service, for a run or a test; it is answered from the next
     * scheduleFetch() on.
     */
    public static void setValue(String key, String value) {
        synchronized (remoteConfig) {
            remoteConfig.published.put(key, value);
        }
    }

    /** Fetches the published values and activates them. */
    public static void scheduleFetch() {
        synchronized (remoteConfig) {
            // putAll comes before clear: a key fetched twice keeps its newest value, and keys that
            // were not published again stay active.
            remoteConfig.active.putAll(remoteConfig.published);
            remoteConfig.published.clear();
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * A key published with a null value is stored in the HashMap as null and so falls back to
     * defValue here.
     */
    public synchronized String getString(String key, String defValue) {
        String value = active.get(key);
        return value != null ? value : defValue;
    }
}
