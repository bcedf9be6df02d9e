/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived passes a message on only if its data map has a "message" key.
 * popupNotification then reads title, message, type and store_id from that map, builds the
 * notification and posts it. Tapping the notification launches ScanStoreQRCodeActivity with type
 * and store_id as extras, stored under the same key names. checkOfferList separately asks the web
 * service for offers by id and opens either a list screen or a single-offer screen on the given
 * activity.
 */
package com.norteria.bonuspoint.cloud_messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeActivity;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.norteria.bonuspoint.web_services.responses.OfferResponse;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseMessaging extends FirebaseMessagingService
{
    /**
     * Keys read from the data map; getResultIntent reuses the type and store_id keys as Intent
     * extra names, so the launched activity must read its extras with these same strings.
     */
    public static final String FCM_KEY_TITLE = "title";
    public static final String FCM_KEY_MESSAGE = "message";
    public static final String FCM_KEY_TYPE = "type";
    public static final String FCM_KEY_STORE_ID = "store_id";
    /**
     * Holds the same key string as FCM_KEY_MESSAGE.
     */
    public static final String FCM_KEY_TICKER = "message";

    private final String TAG = FirebaseMessaging.class.getSimpleName();

    /**
     * Called for each incoming message; only the data payload is consulted, and a message without
     * a "message" key is dropped without any notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, remoteMessage.getData() + "");
        if (isValidMessage(remoteMessage.getData())) {
            createNotification(remoteMessage);
        }
    }

    private void createNotification(RemoteMessage remoteMessage) {
        popupNotification(remoteMessage.getData());
    }

    private void popupNotification(Map<String, String> data) {
        final NotificationManager notificationManager;
        NotificationCompat.Builder builder;
        // The channel id is the app name string and must equal the id given to NotificationChannel
        // below. A missing store_id becomes an empty string so the extra is never null; a missing
        // title or type stays null.
        String channelId = getString(R.string.app_name),
                contentTitle = data.get(FCM_KEY_MESSAGE),
                contentTicker = data.get(FCM_KEY_MESSAGE),
                title = data.get(FCM_KEY_TITLE),
                type = data.get(FCM_KEY_TYPE),
                storeId = data.get(FCM_KEY_STORE_ID) != null ? data.get(FCM_KEY_STORE_ID) : "";
        builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(getIconResource());
        builder.setLargeIcon(getLargeIcon());
        builder.setContentTitle(title);
        builder.setContentText(contentTitle);
        builder.setTicker(contentTicker);
        builder.setContentIntent(getResultIntent(type,storeId));
        // DEFAULT_ALL turns on the default sound, vibration and lights, and auto-cancel removes
        // the notification once it is tapped.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setAutoCancel(true);
        // Casting the current time to int keeps only its low 32 bits, so each notification
        // normally gets a fresh id and does not replace an earlier one; two posted in the same
        // millisecond would share an id.
        int notificationId = (int) System.currentTimeMillis();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one with an id that already exists does
        // not add a second channel, so repeating this for every message leaves just one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, "General", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Returns at once when Helper.isNetworkAvailable reports no network. Otherwise it navigates
     * only when the call succeeds, the body reports success and the offer list is non-empty: two
     * or more offers open the list screen, and exactly one opens the single-offer screen. A failed
     * call does nothing.
     */
    private void checkOfferList(String offerId, BaseAppCompatActivity mActivity) {
        if (!Helper.isNetworkAvailable(mActivity, true)) {
            return;
        }
        WebServiceHelper.checkOffer(offerId).enqueue(new Callback<OfferResponse>() {
            @Override
            public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getOfferModel() != null && response.body().getOfferModel().size() > 0) {
                        List<OfferModel> offerModelArrayList = response.body().getOfferModel();
                        if (mActivity != null) {
                            if (offerModelArrayList.size() > 1) {
                                UiHelper.startOfferListActivity(mActivity, offerModelArrayList);
                            } else {
                                if (offerModelArrayList.size() > 0)
                                    UiHelper.startOfferActivity(mActivity, offerModelArrayList.get(0));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfferResponse> call, Throwable t) {
            }
        });
    }

    private Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    /**
     * Each PendingIntent gets a time-based request code so it stays distinct from earlier ones and
     * keeps its own extras; FLAG_ONE_SHOT lets it fire only once.
     */
    private PendingIntent getResultIntent(String type,String store_id) {
        Intent intent;
        intent = new Intent(this, ScanStoreQRCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FCM_KEY_TYPE, type);
        intent.putExtra(FCM_KEY_STORE_ID, store_id);
        return PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Returns true only when the data map contains the "message" key; the other keys may be
     * missing.
     */
    private boolean isValidMessage(Map<String, String> data) {
        boolean isValidMessage = data.containsKey(FCM_KEY_MESSAGE);
        if (!isValidMessage) {
            return false;
        }
        isValidMessage = data.containsKey(FCM_KEY_MESSAGE);
        if (!isValidMessage) {
            return false;
        }
        return true;
    }

    private int getIconResource() {
        return R.drawable.ic_notification_trans;
    }
}
