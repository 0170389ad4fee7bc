// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), which no registry
// serves at the release this app is written for. The token is made once per process, here.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            // The token is a random hex string made on the device, unlike Firebase, whose token
            // comes from its servers and is kept across restarts.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }

    /**
     * Makes the token and sends the token event to the app's FirebaseInstanceIdService, as the push
     * service does when a token is new.
     */
    public void start(Context context) {
        getToken();
        context.startService(new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH).setPackage(context.getPackageName()));
    }
}
