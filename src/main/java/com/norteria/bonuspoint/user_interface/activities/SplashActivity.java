/*
 * Shows the splash layout for SPLASH_TIME milliseconds and then routes the user onward. After the
 * delay, gotoNextActivity opens the scan screen at once when an auth key is stored. Otherwise it
 * first sends a device login, whose callback saves the returned user details and then opens that
 * screen. A failed or refused login shows a toast and finishes the splash. onDestroy removes the
 * pending runnable, and both onStop and onDestroy pass through stopWebApi.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.norteria.bonuspoint.web_services.responses.UserResponse;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseAppCompatActivity {
    /**
     * The handler is created when the activity is constructed on the main thread, so the delayed
     * runnable also runs there.
     */
    Handler mHandler = new Handler();

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            gotoNextActivity();
            // The token is read after navigation has started, and only whether it is present gets
            // logged.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("SPLASH", "Refreshed token available: " + (refreshedToken != null));
        }
    };

    private static final int SPLASH_TIME = 1000;
    static boolean isCalled;
    private Call<UserResponse> mDeviceLogin;
    private retrofit2.Callback<UserResponse> mDeviceLoginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The runnable runs on the main thread after onCreate returns, so mDeviceLoginCallback is
        // assigned by the time gotoNextActivity uses it.
        mHandler.postDelayed(mRunnable, SPLASH_TIME);
        mDeviceLoginCallback = new retrofit2.Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                stopProgress();
                // Retrofit returns a null body for non-2xx responses, so this check covers HTTP
                // errors as well as refusals. Either way the splash closes with the failure toast.
                if (response.body() != null && response.body().isSuccess()) {
                    UserResponse userResponse = response.body();
                    // User details are saved before the scan screen opens, so that screen starts
                    // with them stored.
                    ProfileManager.setUserDetails(userResponse.getData());
                    if (userResponse.isSuccess()) {

                        UiHelper.startScanStoreQRCodeActivity(mActivity, true);

                    } else {
                        toast(response.body().getMessage());
                        finish();
                    }
                } else {
                    toast(R.string.ws_failure);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                stopProgress();
                toast(R.string.ws_failure);
                finish();
            }
        };

    }

    private void gotoNextActivity() {
        ProfileManager.getUserDetails();
        // A stored auth key skips the login request and goes straight to the scan screen.
        if (!StringUtils.isValid(ProfileManager.getAuthKey())) {
            // With no network, nothing is requested and no screen is opened from here.
            if (Helper.isNetworkAvailable(this, true)) {
                startProgress();
                mDeviceLogin = WebServiceHelper.deviceLogin();
                mDeviceLogin.enqueue(mDeviceLoginCallback);
            }
        } else {

            UiHelper.startScanStoreQRCodeActivity(mActivity, true);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed within SPLASH_TIME opens nothing.
        mHandler.removeCallbacks(mRunnable);
        stopWebApi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopWebApi();
    }

    /**
     * Runs from both onStop and onDestroy. A call cancelled here is set to null, so a repeat run
     * finds nothing to cancel.
     */
    private void stopWebApi() {
        if (mDeviceLogin != null && !mDeviceLogin.isExecuted() && !mDeviceLogin.isCanceled()) {
            mDeviceLogin.cancel();
            mDeviceLogin = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
