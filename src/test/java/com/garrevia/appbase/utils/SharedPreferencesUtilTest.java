/*
 * Writes a value with lib645's SharedPreferencesUtil and reads it with appbase's under the same
 * key, so the two must open the same file.
 */
package com.garrevia.appbase.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void feeWrittenThroughLib645IsReadHere() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh Robolectric application has the key unset, so the default comes back.
        assertEquals("0", SharedPreferencesUtil.getPrefString(context, "AABBCC000004fee", "0"));
        com.garrevia.lib645.util.SharedPreferencesUtil.setPrefString(context, "AABBCC000004fee", "0.56");
        assertEquals("0.56", SharedPreferencesUtil.getPrefString(context, "AABBCC000004fee", "0"));
    }
}
