/*
 * Converts density-independent pixels to pixels for a context by delegating to Density.dip2px.
 */
package com.garrevia.controler.base;

import android.content.Context;

import com.garrevia.appbase.utils.Density;

public class DensityUtils {

    /** dp 转 px */
    public static int dp2px(Context context, float dpValue) {
        return Density.dip2px(context, dpValue);
    }
}
