/*
 * Carries an Activity reference that is fixed at construction and returned by getActivity.
 */
package com.garrevia.controler.data;

import android.app.Activity;

public class EleTranBean {
    private Activity activity;

    public EleTranBean(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
