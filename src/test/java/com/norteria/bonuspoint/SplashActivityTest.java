package com.norteria.bonuspoint;

import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeActivity;
import com.norteria.bonuspoint.user_interface.activities.SplashActivity;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.utilities.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void withoutStoredKeyLogsInAndOpensTheScanScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        awaitStarted(splash, ScanStoreQRCodeActivity.class);
        assertTrue(StringUtils.isValid(ProfileManager.getAuthKey()));
    }
}
