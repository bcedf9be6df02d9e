/*
 * Base class for the app's fragments. On creation it takes the host activity as a
 * BaseAppCompatActivity and turns on options menus. It then forwards toolbar, toast, network-check
 * and progress calls to that activity or to the helper utilities. It also stores a title and two
 * int type markers that callers set and read; the TYPE_ constants are values for those markers.
 */
package com.norteria.bonuspoint.user_interface;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.norteria.bonuspoint.AppConstants;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.UiHelper;

@SuppressWarnings("unused")
public class BaseFragment extends Fragment implements AppConstants {
    /**
     * Set in onCreate, so it is null before then. The cast throws ClassCastException if the host
     * activity is not a BaseAppCompatActivity.
     */
    public BaseAppCompatActivity mActivity;
    private String mTitle;
    private int mPagerType, mFragmentType;

    public static final int TYPE_PAGER_HOME = 0;
    public static final int TYPE_PAGER_MY_CONTEST = 1;

    public static final int TYPE_FIXTURES = 0;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_RESULTS = 2;

    public int getPagerType() {
        return mPagerType;
    }

    public void setPagerType(int mPagerType) {
        this.mPagerType = mPagerType;
    }

    public int getFragmentType() {
        return mFragmentType;
    }

    public void setFragmentType(int mFragmentType) {
        this.mFragmentType = mFragmentType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseAppCompatActivity) getActivity();
        setHasOptionsMenu(true);
    }

    public void setToolbar(String title, int visibility) {
        mActivity.setToolbar(title, visibility);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public Toast toast(String message) {
        return UiHelper.toast(message);
    }

    /**
     * Resolves the resource through the fragment's getString, which throws IllegalStateException
     * when the fragment is not attached to an activity.
     */
    public Toast toast(int resId) {
        return UiHelper.toast(getString(resId));
    }

    public boolean isNetworkAvailable(boolean showMessage) {
        return Helper.isNetworkAvailable(mActivity, showMessage);
    }

    public void startProgress(boolean isBlock) {
        UiHelper.startProgress(mActivity, isBlock);
    }


    public void startProgress() {
            startProgress(false);
    }

    public void stopProgress() {
        // The isAdded guard skips hiding the progress once the fragment is no longer added to its
        // activity.
        if(isAdded()){
            UiHelper.stopProgress(mActivity);
        }
    }
}
