package com.norteria.bonuspoint;

import android.app.Application;

/**
 * The application. Keeps the one instance that the static helpers take their context from; it is
 * set before any screen runs.
 */
public class App extends Application {

    private static App mAppInstance;

    public static App getAppInstance() {
        return mAppInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppInstance = this;
    }
}
