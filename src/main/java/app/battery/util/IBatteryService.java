package app.battery.util;

import android.os.Binder;

/**
 * What a client bound to BatteryService can ask of it.
 */
public interface IBatteryService {

    /**
     * Battery percent from the service's latest battery broadcast.
     */
    int getBatteryLevel();

    /**
     * Clears the service's alert notifications.
     */
    void optimize();

    /**
     * The binder BatteryService hands out from onBind. A client in this process casts the
     * IBinder it receives to IBatteryService.
     */
    abstract class BatteryStub extends Binder implements IBatteryService {
    }
}
