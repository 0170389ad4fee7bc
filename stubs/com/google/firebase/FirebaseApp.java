// Stand-in for Firebase core (com.google.firebase.FirebaseApp), which no registry serves at the
// release this app is written for. It holds the app context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first call sets the app up; later calls return the same instance. Setting up makes the
     * instance-id token, which tells the app's FirebaseInstanceIdService of it.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
            FirebaseInstanceId.getInstance().start(instance.context);
        }
        return instance;
    }
}
