package com.norteria.bonuspoint;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.norteria.bonuspoint.user_interface.activities.ScanQrCodeActivity;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.web_services.WebServiceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in API server, started once per test JVM and
 * reset to its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubApiServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = StubApiServer.start(0);
            System.setProperty("bonuspoint.base_url", server.getBaseUrl());
        }
        server.reset();
        ProfileManager.clearPreferences();
        ScanQrCodeActivity.isEnable = true;
        Settings.Secure.putString(App.getAppInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /**
     * Logs this device in through the app's own call and stores the user as the splash does.
     */
    protected static void login() throws IOException {
        ProfileManager.setUserDetails(WebServiceHelper.deviceLogin().execute().body().getData());
    }

    /**
     * Idles the main looper, where Retrofit delivers answers, until the condition holds.
     */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    /**
     * Waits for the screen to start an activity of the given class and returns its intent.
     */
    protected static Intent awaitStarted(Activity activity, Class<? extends Activity> started) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(intent[0]);
        assertEquals(started.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String string(int resId) {
        return App.getAppInstance().getString(resId);
    }
}
