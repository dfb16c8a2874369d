package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Messaging's service (not served to this build): the app's subclass is
 * told of the device's new push token through onNewToken, as the SDK would tell it.
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * No code here calls it, while the SDK calls it whenever the push token changes.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
