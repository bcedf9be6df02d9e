package com.dravivan.permissionlib;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.Arrays;

/**
 * @class  PermissionHelper.java
 * @info   Helpers to check dynamic permission
 */
public abstract class PermissionHelper {
    /**
     * getClass() gives the concrete subclass, so log tags name the subclass.
     */
    private final String TAG = getClass().getSimpleName();

    private static final int REQUEST_CAMERA_AND_FILE = 1001;
    private Activity mActivity;

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Requested together under one request code, so one callback covers all three.
     */
    private final String[] CAMERA_AND_FILE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * @return true if camera permission is already granted, else false
     */
    public boolean initCameraAndFilePermissionsCallback() {
        // Checks only CAMERA, so it can return true while storage permissions are still missing.
        boolean granted = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "initCameraAndFilePermissionsCallback() :: " + granted);
        return granted;
    }


    public void requestCameraAndFilePermissions() {
        Log.d(TAG, "requestCameraAndFilePermissions()");
        // The result reaches onRequestPermissionsResult only if the Activity forwards it there.
        ActivityCompat.requestPermissions(mActivity, CAMERA_AND_FILE_PERMISSIONS, REQUEST_CAMERA_AND_FILE);
    }

    /**
     * Call inside onRequestPermissionsResult of Activity
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult(" + requestCode + ", " + Arrays.toString(permissions) + ", " + Arrays.toString(grantResults));

        // Every result goes through here, whatever requestCode is. An empty grantResults array,
        // from an interrupted or cancelled request, counts as not granted.
        if (isAllGranted(grantResults)) {
            permissionGranted(requestCode, PERMISSION_RESULTS.RESULT_GRANTED);
        } else {
            // Only CAMERA is checked for never ask again: refused in this result, and the system
            // shows no rationale for it any more. A storage-only refusal ends up as RESULT_DENIED.
            if (Arrays.asList(permissions).contains(Manifest.permission.CAMERA)
                    && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                Log.d(TAG, "permissionGranted(REQUEST_CAMERA_AND_FILE, PERMISSION_RESULTS.RESULT_NEVER_ASK)");
                // Always reports REQUEST_CAMERA_AND_FILE here, not the incoming requestCode.
                permissionGranted(REQUEST_CAMERA_AND_FILE, PERMISSION_RESULTS.RESULT_NEVER_ASK);
            } else {
                Log.d(TAG, "permissionGranted(requestCode, PERMISSION_RESULTS.RESULT_DENIED)");
                permissionGranted(requestCode, PERMISSION_RESULTS.RESULT_DENIED);
            }
        }

    }

    /**
     * Returns false on the first entry that is not PERMISSION_GRANTED. An empty array returns
     * false.
     */
    private boolean isAllGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) return false;
        }
        return grantResults.length > 0;
    }

    /**
     * Called when onRequestPermissionResult is invoked
     */
    protected abstract void permissionGranted(int reqCode, PERMISSION_RESULTS isGranted);

    /**
     * RESULT_NEVER_ASK is only produced by the CAMERA never-ask check above.
     */
    public enum PERMISSION_RESULTS {
        RESULT_GRANTED, RESULT_DENIED, RESULT_NEVER_ASK
    }
}
