/*
 * Shows toasts from any thread by moving the work onto the main looper, and keeps one shared Toast
 * so each new message cancels the one still showing. The three show helpers only choose a duration
 * and pass it to showMessage. showMessage starts a short-lived thread that posts to the
 * main-thread handler, and the lock guards the shared toast field while it is replaced and shown.
 */
package com.garrevia.appbase.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Bound to the main looper, so the toast is created and displayed on the UI thread whatever
	 * thread the caller is on.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object lock = new Object();

	public static void showshout(final Context context,final String tvMsg) {
		showMessage(context, tvMsg, Toast.LENGTH_SHORT);
    }

	public static void showToast(final Context context,final String tvMsg) {
        showMessage(context, tvMsg, Toast.LENGTH_SHORT);
    }

    public static void showlong(final Context context,final String tvMsg) {
        showMessage(context, tvMsg, Toast.LENGTH_LONG);
    }

    public static void showMessage(final Context context, final String message, final int duration) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (toast != null) {
                                toast.cancel();
                                toast = Toast.makeText(context, message, duration);
                            } else {
                                toast = Toast.makeText(context, message, duration);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
