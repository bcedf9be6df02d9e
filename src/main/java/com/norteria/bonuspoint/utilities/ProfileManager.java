/*
 * Persists the signed-in user and arbitrary key/value settings in one private SharedPreferences
 * file, and keeps the auth key and profile type in static memory. setUserDetails writes the user
 * as Gson JSON plus its auth key. getUserDetails parses that JSON back and refreshes the cached
 * key. getAuthKey lazily triggers that reload. isLoggedIn looks only at the stored key, and logOut
 * wipes the file and the cached key together. The profile type is never written to disk, so it
 * falls back to driver whenever the process restarts.
 */
package com.norteria.bonuspoint.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norteria.bonuspoint.App;
import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.UserModel;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

public class ProfileManager {

    public final static String PREF_ZERO = "0";

    public final static String PREF_STAMP_TIME = "time_stamp";

    private static final String TAG = "ProfileManager";

    private static final String PREF_KEY_AUTH_KEY = "auth_key";

    private static final String PREF_KEY_USER_JSON = "pref_user";

    private static final String PREF_KEY_FIRST_TIME = "first_time_key";

    /**
     * Cache of the auth key, filled by setUserDetails, getUserDetails or setAuthKey; it stays null
     * until one of them runs.
     */
    private static String mAuthKey;

    private static ProfileType mUserType = ProfileType.PROFILE_TYPE_DRIVER;

    public enum ProfileType {
        PROFILE_TYPE_USER,
        PROFILE_TYPE_DRIVER
    }

    private static SharedPreferences sharedpreferences;

    /**
     * Built from the app-name string when the class first loads, so App.getAppInstance() must
     * already be set by then.
     */
    private static String PREFERENCE = "pref_" + App.getAppInstance().getString(R.string.app_name);

    /**
     * Returns null both when nothing is stored (getStringValue yields "") and when Gson parses to
     * null; a parsed user also refreshes the cached auth key as a side effect.
     */
    public static UserModel getUserDetails() {
        Gson mGson = new Gson();
        String userJson = getStringValue(PREF_KEY_USER_JSON);
        if (StringUtils.isValid(userJson)) {
            UserModel user = mGson.fromJson(userJson, UserModel.class);
            if (user != null) {
                setAuthKey(user.getAuthKey());
                return user;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * user must not be null, since its auth key is read directly; the key is kept both in memory
     * and under its own preference entry so isLoggedIn needs no JSON parsing.
     */
    public static void setUserDetails(UserModel user) {
        Gson mGson = new Gson();
        String userJson = mGson.toJson(user);
        setAuthKey(user.getAuthKey());
        setStringValue(PREF_KEY_AUTH_KEY, user.getAuthKey());
        setStringValue(PREF_KEY_USER_JSON, userJson);
    }

    public static void debugLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void errorLog(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Any exception from the Firebase call is printed and swallowed, and then the empty string is
     * returned.
     */
    public static String getDeviceToken() {
        String deviceToken = "";
        try {
            deviceToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceToken;
    }

    /**
     * Reloads from storage only while the cache is not valid per StringUtils.isValid; may still
     * return null or an invalid value when no user is stored.
     */
    public static String getAuthKey() {
        if (!StringUtils.isValid(mAuthKey))
            getUserDetails();
        return mAuthKey;
    }

    public static void setAuthKey(String authKey) {
        mAuthKey = authKey;
    }

    public static ProfileType getUserType() {
        return mUserType;
    }

    public static void setUserType(ProfileType userType) {
        mUserType = userType;
    }

    public static boolean isDriver() {
        return mUserType == ProfileType.PROFILE_TYPE_DRIVER;
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences update at once, so a
     * following get sees the new value.
     */
    public static void setStringValue(String key, String value) {
        sharedpreferences = App.getAppInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setLongValue(String key, long value) {
        sharedpreferences = App.getAppInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void setIntValue(String key, int value) {
        sharedpreferences = App.getAppInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static String getStringValue(String key) {
        sharedpreferences = App.getAppInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return sharedpreferences.getString(key, "");
    }

    public static long getLongValue(String key) {
        sharedpreferences = App.getAppInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return sharedpreferences.getLong(key, 0L);
    }

    /**
     * A missing key yields 4, not 0, unlike getLongValue.
     */
    public static int getIntValue(String key) {
        sharedpreferences = App.getAppInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return sharedpreferences.getInt(key, 4);
    }

    /**
     * The cached key must be nulled too, otherwise getAuthKey would keep returning the old key
     * because it only reloads when the cache is invalid.
     */
    public static void clearPreferences() {
        sharedpreferences = App.getAppInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        sharedpreferences.edit().clear().apply();
        mAuthKey = null;
    }

    /**
     * Checks the persisted key, not mAuthKey, so it stays true after a restart until logOut.
     */
    public static boolean isLoggedIn() {
        return StringUtils.isValid(getStringValue(PREF_KEY_AUTH_KEY));
    }

    public static void logOut() {
        clearPreferences();
    }
}
