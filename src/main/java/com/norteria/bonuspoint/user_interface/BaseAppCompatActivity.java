package com.norteria.bonuspoint.user_interface;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import com.norteria.bonuspoint.AppConstants;
import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.utilities.UiHelper;

/**
 * Base for the app's screens. It keeps itself as mActivity for the helpers, sets up the toolbar of
 * the layout and forwards toast, progress and fragment calls.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements AppConstants {
    public BaseAppCompatActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    /**
     * The layout must hold R.id.toolbar and R.id.txt_header. Home shows as up, and answers as
     * android.R.id.home.
     */
    public void setToolbar(String title, int gravity) {
        setToolbarWithoutBack(title, gravity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setToolbarWithoutBack(String title, int gravity) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView txtHeader = findViewById(R.id.txt_header);
        txtHeader.setText(title);
        txtHeader.setGravity(gravity);
    }

    public Toast toast(String message) {
        return UiHelper.toast(message);
    }

    public Toast toast(int resId) {
        return UiHelper.toast(getString(resId));
    }

    public void startProgress() {
        UiHelper.startProgress(this, false);
    }

    public void stopProgress() {
        UiHelper.stopProgress(this);
    }

    /**
     * Replaces whatever the fragment container shows; the layout must hold R.id.fl_container.
     */
    public void addFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
