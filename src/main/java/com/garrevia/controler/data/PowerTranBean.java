/*
 * Holds an Activity reference that is set once at construction and returned by getActivity.
 */
package com.garrevia.controler.data;

import android.app.Activity;

public class PowerTranBean {
    private Activity activity;

    public PowerTranBean(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
