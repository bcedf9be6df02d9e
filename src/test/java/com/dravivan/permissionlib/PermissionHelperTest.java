/*
 * Runs PermissionHelper under Robolectric against a set-up Activity, records the last
 * PERMISSION_RESULTS passed to permissionGranted, and checks how denials are classified. One test
 * feeds a result with no permissions. The other feeds the same all-denied answer twice and shows
 * that only the rationale setting for CAMERA moves the outcome from RESULT_DENIED to
 * RESULT_NEVER_ASK.
 */
package com.dravivan.permissionlib;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permission results that decide whether the scan screens start their camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * Camera plus both storage permissions, in the order the grant results in DENIED follow.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED,
            PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    private Activity activity;
    private PermissionHelper helper;
    /**
     * Null until permissionGranted runs; a test that never triggers it would compare against null.
     */
    private PermissionHelper.PERMISSION_RESULTS result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Overrides only permissionGranted, so the assertions see exactly what
        // onRequestPermissionsResult decided.
        helper = new PermissionHelper(activity) {
            @Override
            protected void permissionGranted(int reqCode, PERMISSION_RESULTS isGranted) {
                result = isGranted;
            }
        };
    }

    @Test
    public void cancelledRequestWithNoResultsIsNotAGrant() {
        // Empty arrays model a request the user cancelled; it must come out as a denial, not a
        // grant.
        helper.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertEquals(PermissionHelper.PERMISSION_RESULTS.RESULT_DENIED, result);
    }

    @Test
    public void cameraRefusedWithNeverAskAgainIsToldApart() {
        // While a rationale is still to be shown the user can be asked again, so a plain denial is
        // expected.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        helper.onRequestPermissionsResult(1001, PERMISSIONS, DENIED);
        assertEquals(PermissionHelper.PERMISSION_RESULTS.RESULT_DENIED, result);
        // Same request code and arrays; with no rationale left after a denial, the helper must
        // report RESULT_NEVER_ASK instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        helper.onRequestPermissionsResult(1001, PERMISSIONS, DENIED);
        assertEquals(PermissionHelper.PERMISSION_RESULTS.RESULT_NEVER_ASK, result);
    }
}
