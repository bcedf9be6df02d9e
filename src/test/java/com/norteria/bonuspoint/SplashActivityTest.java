/*
 * Checks the splash screen: after its delay it logs the device in unless a key is stored, then
 * opens the store scan screen. It closes after a refused login and shows the network dialog when
 * offline. Each test builds the splash and moves the main looper's clock a second ahead, past that
 * delay.
 */
package com.norteria.bonuspoint;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeActivity;
import com.norteria.bonuspoint.user_interface.activities.SplashActivity;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.utilities.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 start and device login, J14 no network.
 */
public class SplashActivityTest extends AppTest {

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor advances the main looper's clock by a second, so any work the splash posted for
        // that span runs before the test goes on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        return splash;
    }

    @Test
    public void withoutStoredKeyLogsInAndOpensTheScanScreen() {
        SplashActivity splash = startSplash();
        assertTrue(splash.getApplication() instanceof App);
        // Besides the screen change, the test checks that the app's own Application class is in
        // use and that the content view holds a single child.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        awaitStarted(splash, ScanStoreQRCodeActivity.class);
        assertTrue(StringUtils.isValid(ProfileManager.getAuthKey()));
        assertEquals(ProfileManager.getAuthKey(), ProfileManager.getUserDetails().getAuthKey());
        assertTrue(ProfileManager.isLoggedIn());
    }

    @Test
    public void closedWithinTheDelayOpensNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is backed out and destroyed before its delay runs out. After the clock moves
        // on, no login request and no started activity show that the delayed step was dropped.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Gives any request already on a background thread time to reach the server before the
        // login count is read.
        Thread.sleep(300);
        assertEquals(0, server.requests("beforeauth/login"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void storedKeySkipsTheLogin() throws Exception {
        // login() stores a key first; its request is the single login request counted below, so
        // the splash sent none of its own.
        login();
        String authKey = ProfileManager.getAuthKey();
        SplashActivity splash = startSplash();
        awaitStarted(splash, ScanStoreQRCodeActivity.class);
        assertEquals(1, server.requests("beforeauth/login"));
        assertEquals(authKey, ProfileManager.getAuthKey());
    }

    @Test
    public void refusedLoginToastsAndCloses() {
        // Without an ANDROID_ID the device login is refused, so the splash toasts ws_failure,
        // finishes and starts nothing.
        Settings.Secure.putString(App.getAppInstance().getContentResolver(), Settings.Secure.ANDROID_ID, null);
        SplashActivity splash = startSplash();
        await(splash::isFinishing);
        assertEquals(string(R.string.ws_failure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheNetworkDialogAndCallsNothing() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash's check fails before any call, so no user is stored
        // and the login count stays zero.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = startSplash();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(ProfileManager.getUserDetails() != null);
        assertEquals(0, server.requests("beforeauth/login"));
        // The dialog's negative button closes the splash.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
