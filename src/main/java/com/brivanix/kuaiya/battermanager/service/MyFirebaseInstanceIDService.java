/*
 * Subscribes to four FCM topics each time the service is created. When the instance token changes,
 * it reports the new token to AnalyticsTracker as a "user_id" event. MyFirebaseMessagingService
 * dispatches on messages from these topics.
 */
package com.brivanix.kuaiya.battermanager.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import app.battery.util.AnalyticsTracker;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.getInstance().subscribeToTopic("wake");
        FirebaseMessaging.getInstance().subscribeToTopic("battery4");
        FirebaseMessaging.getInstance().subscribeToTopic("todayUsage");
        FirebaseMessaging.getInstance().subscribeToTopic("battery_gcm_show_full_ad");
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d("MyFirebaseIIDService", "Refreshed token");

        saveUserId(refreshedToken);
    }

    /**
     * Nothing is stored on the device; the token only becomes the value of the analytics event.
     */
    private void saveUserId(String token) {
        AnalyticsTracker.getInstance(this).trackEvent("user_id", token);
    }
}
