package com.garrevia.controler.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.garrevia.controler.standin.StandInDevice;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The smart-socket device page connected to a stand-in socket, and the screens it opens, for the tests. */
class SocketPage {

    static final String MAC = "AA:BB:CC:00:00:04";
    static final String CODE = "AABBCC000004";

    final StandInDevice device = new StandInDevice(MAC, "Socket4");
    final List<ActivityController<?>> opened = new ArrayList<>();
    DeviceNewActivity page;

    /** The all-info register (44 bytes, zeros) with the given bytes put at the given byte offsets. */
    static String info(Object... at) {
        StringBuilder s = new StringBuilder(new String(new char[88]).replace('\0', '0'));
        for (int k = 0; k < at.length; k += 2) {
            int i = (Integer) at[k] * 2;
            String v = (String) at[k + 1];
            s.replace(i, i + v.length(), v);
        }
        return s.toString();
    }

    /** Opens DeviceNewActivity for the stand-in as the scan and home lists do, and lets it connect and read. */
    DeviceNewActivity open(int type) {
        device.attach();
        page(type);
        // until the stand-in has seen no new frame for a while (the first read waits on a 200 ms thread)
        int n;
        do {
            n = device.frames().size();
            settle(800);
        } while (n != device.frames().size() || n < 2);
        return page;
    }

    /** Opens DeviceNewActivity for the stand-in's MAC without attaching the stand-in. */
    DeviceNewActivity page(int type) {
        Intent intent = new Intent().putExtra("type", type).putExtra("meter_code", CODE).putExtra("mac", MAC);
        page = start(DeviceNewActivity.class, intent);
        settle();
        return page;
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Starts the screen the given activity asked for last. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(cls, intent);
    }

    static void settle() {
        settle(400);
    }

    /** Runs the main looper for ms of real time while the screens' worker threads (200 ms to 1 s sleeps) step on. */
    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, for at most 6 s. */
    static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 30 && !condition.call(); i++)
            settle(200);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    static void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static int frameCount(StandInDevice d, String c) {
        int n = 0;
        for (String f : d.frames())
            if (f.length() > 18 && f.substring(16, 18).equals(c))
                n++;
        return n;
    }

    /** Leaves a screen with its back button, as the user does. */
    void back(Activity a) {
        a.findViewById(com.garrevia.controler.R.id.back).performClick();
        for (int i = opened.size() - 1; i >= 0; i--)
            if (opened.get(i).get() == a)
                opened.remove(i).pause().stop().destroy();
        settle();
    }

    /** Destroys every screen opened, last first, so none stays registered on EventBus. */
    void close() {
        for (int i = opened.size() - 1; i >= 0; i--)
            opened.get(i).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
