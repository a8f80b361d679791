package com.garrevia.appbase;

import android.app.Application;
import android.content.Context;

import com.garrevia.blebase.base.BleManager;

/**
 * The app's Application: keeps the application context for code that has none of its own, and
 * initialises BleManager.
 */
public class BaseApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        BleManager.getInstance().init(this);
    }
}
