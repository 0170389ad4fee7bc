package app.battery.util;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.view.FromBottomToTopView;

public class NetworkUtils2 {

    public static boolean isMobileDataOn(Context context) {
        return FromBottomToTopView.mobiledata_enable_disable();
    }
}
