package com.norteria.bonuspoint;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.norteria.bonuspoint.user_interface.activities.ScanQrCodeActivity;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotEquals;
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
    public void startServer() throws Exception {
        // The host's part: on a phone the VM names itself Dalvik, which is how Retrofit knows to
        // deliver answers on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        // A phone creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norteria.bonuspoint.com.squareup.picasso");
        if (server == null) {
            server = StubApiServer.start(0);
            System.setProperty("bonuspoint.base_url", server.getBaseUrl());
        }
        server.reset();
        ProfileManager.clearPreferences();
        ScanQrCodeActivity.isEnable = true;
        // A phone has an ANDROID_ID, which the login sends; Robolectric leaves it empty.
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
        fail("condition not met in time; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the screen to start an activity of the given class and returns its intent; other
     * starts, such as the camera permission request, are passed over.
     */
    protected static Intent awaitStarted(Activity activity, Class<? extends Activity> started) {
        Intent[] intent = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && started.getName().equals(next.getComponent().getClassName())) {
                    intent[0] = next;
                    return true;
                }
            }
            return false;
        });
        return intent[0];
    }

    /**
     * Clicks and idles, so ButterKnife's click debouncing, which is shared by all views, opens
     * again before the next click.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fails if the screen started another activity of the given class.
     */
    protected static void assertNotStarted(Activity activity, Class<? extends Activity> started) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(started.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        }
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String string(int resId) {
        return App.getAppInstance().getString(resId);
    }
}
