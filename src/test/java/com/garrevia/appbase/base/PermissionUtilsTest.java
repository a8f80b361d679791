/*
 * Checks PermissionUtils.hasPermissionsMore on a Robolectric activity: true for write storage,
 * listed twice, with nothing granted; false, together with a request, for a missing location
 * permission; and true once that permission is granted.
 */
package com.garrevia.appbase.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void storageNeedsNoGrantButAMissingPermissionIsRequested() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertTrue(PermissionUtils.hasPermissionsMore(activity, storage, 666));

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertFalse(PermissionUtils.hasPermissionsMore(activity, location, 7));
        // The request carries exactly the array that was passed.
        assertArrayEquals(location, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granted through the activity's shadow, as a user's consent would be.
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(PermissionUtils.hasPermissionsMore(activity, location, 7));
    }
}
