/*
 * Stand-in for Firebase's FirebaseMessagingService, which no package registry serves: a plain
 * Service whose onMessageReceived the app overrides. Delivering messages is the host's part; here
 * a caller hands a RemoteMessage to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
