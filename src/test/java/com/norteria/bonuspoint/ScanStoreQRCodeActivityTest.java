/*
 * Drives the two store scan screens under Robolectric against the API server set up in AppTest.
 * Each test logs in, builds a screen, passes it a code and checks what it starts, toasts or shows,
 * and how many requests the server counted for each endpoint. A code reaches the screen in one of
 * two ways: typed into R.id.edt_code and sent with R.id.btn_apply, or handed to handleResult as a
 * decoded QR Result. A found store ends with StoreDetailsActivity started, carrying the card under
 * ARGUMENT_DATA.
 */
package com.norteria.bonuspoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeTestActivity;
import com.norteria.bonuspoint.user_interface.activities.StoreDetailsActivity;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.models.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 first-run welcome, J3 store lookup by QR code, J13 signed out by the server, J15 the second
 * store scan screen.
 */
public class ScanStoreQRCodeActivityTest extends AppTest {

    /**
     * Logs in and writes PREF_ZERO under PREF_STAMP_TIME before the screen is built, so the value
     * is already stored when the screen is created. The welcome test skips this helper and builds
     * its screen with no stamp time written.
     */
    private static <T extends Activity> T scanScreen(Class<T> screen) throws Exception {
        login();
        ProfileManager.setStringValue(ProfileManager.PREF_STAMP_TIME, ProfileManager.PREF_ZERO);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Types the code, presses apply, waits for StoreDetailsActivity to start and returns the card
     * it was given. awaitStarted passes over any other start on the way, and the wait fails by
     * timeout if no store opens.
     */
    private static BonusCard submit(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.edt_code)).setText(code);
        click(screen.findViewById(R.id.btn_apply));
        return awaitStarted(screen, StoreDetailsActivity.class).getParcelableExtra(StoreDetailsActivity.ARGUMENT_DATA);
    }

    @Test
    public void welcomeShowsOnFirstLaunchUntilItsButtonIsPressed() throws Exception {
        login();
        // Preferences are cleared before each test and no stamp time has been written here, so
        // this launch counts as the first one.
        Robolectric.buildActivity(ScanStoreQRCodeActivity.class).setup();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        // Pressing the welcome's own button closes it and stores "0" as the stamp time.
        click(welcome.findViewById(R.id.btn_apply));
        assertFalse(welcome.isShowing());
        assertEquals("0", ProfileManager.getStringValue(ProfileManager.PREF_STAMP_TIME));
        // A second screen built with that stored value opens no dialog, so the latest dialog is
        // still the welcome.
        Robolectric.buildActivity(ScanStoreQRCodeActivity.class).setup();
        assertEquals(welcome, ShadowDialog.getLatestDialog());
    }

    @Test
    public void typedCodeOpensTheStoreWithTheStampedCard() throws Exception {
        BonusCard card = submit(scanScreen(ScanStoreQRCodeActivity.class), "STORE-CAFE");
        assertEquals("Coffee card", card.getTitle());
        // The lookup is followed by exactly one auth/apply-qr-code request, which is why the card
        // arrives carrying one stamp.
        assertEquals(1, card.getTotalApplyToken());
        assertEquals(1, server.requests("auth/apply-qr-code"));
    }

    @Test
    public void scannedCodeOpensTheStore() throws Exception {
        ScanStoreQRCodeActivity screen = scanScreen(ScanStoreQRCodeActivity.class);
        // This is the path the camera takes; the decoded text is handed in directly, with no raw
        // bytes or result points.
        screen.handleResult(new Result("STORE-BAKERY", null, null, BarcodeFormat.QR_CODE));
        BonusCard card = awaitStarted(screen, StoreDetailsActivity.class).getParcelableExtra(StoreDetailsActivity.ARGUMENT_DATA);
        assertEquals("Bread card", card.getTitle());
        assertEquals(1, card.getTotalApplyToken());
    }

    @Test
    public void secondScanWhileOneIsPendingIsIgnored() throws Exception {
        ScanStoreQRCodeActivity screen = scanScreen(ScanStoreQRCodeActivity.class);
        // Both reads arrive before the first lookup is answered; only one auth/store-code request
        // goes out and only one StoreDetailsActivity start follows.
        screen.handleResult(new Result("STORE-CAFE", null, null, BarcodeFormat.QR_CODE));
        screen.handleResult(new Result("STORE-CAFE", null, null, BarcodeFormat.QR_CODE));
        BonusCard card = awaitStarted(screen, StoreDetailsActivity.class).getParcelableExtra(StoreDetailsActivity.ARGUMENT_DATA);
        assertEquals(1, card.getTotalApplyToken());
        assertNotStarted(screen, StoreDetailsActivity.class);
        assertEquals(1, server.requests("auth/store-code"));
    }

    @Test
    public void emptyCodeToastsAndCallsNothing() throws Exception {
        Activity screen = scanScreen(ScanStoreQRCodeActivity.class);
        // With the code field left empty, the toast comes at once without idling for an answer,
        // and no lookup is sent.
        click(screen.findViewById(R.id.btn_apply));
        assertEquals(string(R.string.invalid_qr_code), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("auth/store-code"));
    }

    @Test
    public void unknownCodeToastsTheServersMessage() throws Exception {
        ScanStoreQRCodeActivity screen = scanScreen(ScanStoreQRCodeActivity.class);
        ((EditText) screen.findViewById(R.id.edt_code)).setText("STORE-NONE");
        click(screen.findViewById(R.id.btn_apply));
        // The server's message for an unknown code is shown as the toast text, unchanged.
        awaitToast("No store has this QR code");
        assertNotStarted(screen, StoreDetailsActivity.class);
        // The camera, restarted after each read, reads the refused code again: it is not sent again.
        screen.handleResult(new Result("STORE-NONE", null, null, BarcodeFormat.QR_CODE));
        // A sleep and not an await, because nothing is expected to happen; it gives a possible
        // second request time to reach the server before the count is read.
        Thread.sleep(300);
        assertEquals(1, server.requests("auth/store-code"));
    }

    @Test
    public void goingOfflineBeforeTheStampLeavesTheScreenUsable() throws Exception {
        ScanStoreQRCodeActivity screen = scanScreen(ScanStoreQRCodeActivity.class);
        ConnectivityManager manager = (ConnectivityManager) App.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The stand-in answers nothing while the test holds it.
        synchronized (server) {
            ((EditText) screen.findViewById(R.id.edt_code)).setText("STORE-CAFE");
            click(screen.findViewById(R.id.btn_apply));
        }
        // The lookup's answer waits on the main looper while the device goes offline.
        while (server.requests("auth/store-code") == 0) {
            Thread.sleep(10);
        }
        // The request has been counted, but its answer is only handled once the main looper is
        // idled, so it is still waiting when the network changes.
        Thread.sleep(300);
        // With no active network info, the network check reads offline when the queued answer is
        // handled, so a dialog shows and no auth/apply-qr-code request is sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.requests("auth/apply-qr-code"));
        // The saved network info is put back, and a fresh submit stamps once, which shows the
        // screen still takes input after the offline stop.
        shadowOf(manager).setActiveNetworkInfo(online);
        assertEquals(1, submit(screen, "STORE-CAFE").getTotalApplyToken());
    }

    @Test
    public void unknownAuthKeySignsOut() throws Exception {
        Activity screen = scanScreen(ScanStoreQRCodeActivity.class);
        UserModel stale = ProfileManager.getUserDetails();
        // Only the stored key changes; the server does not know it and refuses the lookup.
        stale.setAuthKey("stale-key");
        ProfileManager.setUserDetails(stale);
        ((EditText) screen.findViewById(R.id.edt_code)).setText("STORE-CAFE");
        click(screen.findViewById(R.id.btn_apply));
        // showedToast looks at every toast shown so far, not only the latest one, so a later toast
        // cannot hide this one.
        await(() -> ShadowToast.showedToast(string(R.string.error_unauthorised_user)));
        // Signing out removes the stored user and leaves the stamp time reading back as an empty
        // string.
        assertNull(ProfileManager.getUserDetails());
        assertEquals("", ProfileManager.getStringValue(ProfileManager.PREF_STAMP_TIME));
    }

    @Test
    public void secondScanScreenLooksUpAStore() throws Exception {
        ScanStoreQRCodeActivity first = scanScreen(ScanStoreQRCodeActivity.class);
        // The app's own helper starts the second screen, and the intent it built is used to create
        // that screen, so the extras are the ones the app sends.
        UiHelper.startScanStoreQRCodeTestActivity(first, false);
        Intent intent = awaitStarted(first, ScanStoreQRCodeTestActivity.class);
        Activity screen = Robolectric.buildActivity(ScanStoreQRCodeTestActivity.class, intent).setup().get();
        assertEquals("Flower card", submit(screen, "STORE-FLOWERS").getTitle());
    }
}
