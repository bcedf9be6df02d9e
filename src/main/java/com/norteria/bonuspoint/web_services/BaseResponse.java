/*
 * Gson-filled envelope holding each service reply's numeric status and optional message; status 1
 * counts as success.
 */
package com.norteria.bonuspoint.web_services;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.norteria.bonuspoint.App;
import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.utilities.UiHelper;

/**
 * Service Response model class.
 */

public class BaseResponse {

    private int status;
    @Nullable
    private String message;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        // Status 3 shows a toast, clears stored preferences and exits the process 1000 ms later
        // through a Handler, which needs a Looper on the calling thread; false is still returned.
        if (isUnauthorised()) {
            UiHelper.toast(App.getAppInstance().getString(R.string.error_unauthorised_user));
            ProfileManager.clearPreferences();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            },1000);

        }
        return status == 1;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    private boolean isUnauthorised() {
        return status == 3;
    }


}
