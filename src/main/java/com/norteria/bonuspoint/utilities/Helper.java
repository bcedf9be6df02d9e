package com.norteria.bonuspoint.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.norteria.bonuspoint.App;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;

/**
 * Device facts for the login, the network check and the animations of the screens.
 */
public class Helper {

    /**
     * Offline with showMessage set, the network dialog opens on the given screen.
     */
    public static boolean isNetworkAvailable(BaseAppCompatActivity activity, boolean showMessage) {
        ConnectivityManager manager = (ConnectivityManager) App.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = networkInfo != null && networkInfo.isConnected();
        if (!isAvailable && showMessage) {
            UiHelper.showNetworkDialog(activity);
        }
        return isAvailable;
    }

    public static String getDeviceNameAndModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getAppVersion() {
        try {
            return App.getAppInstance().getPackageManager()
                    .getPackageInfo(App.getAppInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceUniqueId() {
        return Settings.Secure.getString(App.getAppInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fades between full and 30 % opacity, back and forth, until cleared.
     */
    public static Animation getAlphaAnimation() {
        Animation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(700);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Grows by a tenth around the centre and shrinks back, until cleared.
     */
    public static Animation getZoomINZoomOut() {
        Animation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
