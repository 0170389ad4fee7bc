// Stand-in for Firebase Cloud Messaging's service base
// (com.google.firebase.messaging.FirebaseMessagingService), which no registry serves at the release
// this app is written for. A message is handed in with onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
