/*
 * Checks how the push service turns a data message into a system notification. receive sets up a
 * new FirebaseMessaging service under Robolectric, hands it a RemoteMessage built from the map and
 * returns the notifications held by the shadowed NotificationManager. The store test follows the
 * notification's content intent to ScanStoreQRCodeActivity and waits for it to open the store's
 * offer screen. The second test checks that a message with no text posts nothing.
 */
package com.norteria.bonuspoint;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.norteria.bonuspoint.cloud_messaging.FirebaseMessaging;
import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.user_interface.activities.OfferActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeActivity;
import com.norteria.bonuspoint.utilities.ProfileManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12 push notification.
 */
public class FirebaseMessagingTest extends AppTest {

    /**
     * Robolectric.setupService builds a new service instance on each call, so no state from an
     * earlier message is carried over in the service itself.
     */
    private static List<Notification> receive(Map<String, String> data) {
        Robolectric.setupService(FirebaseMessaging.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) App.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void storeMessageNotifiesAndOpensTheStoresOffer() throws Exception {
        // login stores the user in ProfileManager before the scan screen opened from the
        // notification makes its own calls.
        login();
        // This is the same preference setting that MainActivityTest's storeListIntent makes before
        // it opens ScanStoreQRCodeActivity.
        ProfileManager.setStringValue(ProfileManager.PREF_STAMP_TIME, ProfileManager.PREF_ZERO);
        Map<String, String> data = new HashMap<>();
        data.put("message", "Breakfast week has started");
        data.put("title", "Café Central");
        data.put("type", "Store");
        // Store id 1 is the store whose offer the test later expects to be titled Breakfast week.
        data.put("store_id", "1");
        List<Notification> notifications = receive(data);
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Café Central", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Breakfast week has started", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads back the intent wrapped by the PendingIntent, so the screen is
        // started with exactly what a tap on the notification would send.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ScanStoreQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        ScanStoreQRCodeActivity scan = Robolectric.buildActivity(ScanStoreQRCodeActivity.class, intent).setup().get();
        // Advancing the main looper a little past setup lets delayed posts run before the wait for
        // a started activity begins.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // awaitStarted passes over other starts, such as the camera permission request, and
        // returns the first OfferActivity intent, whose ARGUMENT_DATA parcel holds the offer.
        OfferModel offer = awaitStarted(scan, OfferActivity.class).getParcelableExtra(OfferActivity.ARGUMENT_DATA);
        assertEquals("Breakfast week", offer.getTitle());
    }

    @Test
    public void messageWithoutTextShowsNothing() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Café Central");
        data.put("type", "Store");
        // Only title and type are set, and there is no message key, so the service must post no
        // notification at all.
        assertTrue(receive(data).isEmpty());
    }
}
