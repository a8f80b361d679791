/*
 * Walks the launcher, the scan screen and every device screen in turn under Robolectric and prints
 * what each shows. home stays alive across the loop: it is paused and stopped while a scan screen
 * and then a device screen run, each built from the Intent the previous screen started, and
 * restarted once the device screen is destroyed. idle lets worker-thread reads post back before
 * printing, and walk turns a view tree into indented text.
 */
package com.garrevia.controler;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevia.controler.standin.StandInDevice;
import com.garrevia.controler.ui.devicescan.ActivityDeviceScanBle;
import com.garrevia.controler.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (mvn -q test -Dtest=AppStart): Robolectric runs the launcher,
 * HomeActivity, with one stand-in device of each type 1-5 attached (stubs/src/test/java), opens
 * the scan screen from it, opens each device found from the scan screen, and prints what each
 * screen shows. A phone runs the same Activities on its own Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the screens find these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        StandInDevice[] devices = new StandInDevice[5];
        for (int type = 1; type <= 5; type++) {
            // The suffix "0" + type gives a valid MAC only for single-digit types.
            devices[type - 1] = new StandInDevice("AA:BB:CC:00:00:0" + type, "Garrevia" + type).attach();
        }
        // The relays of types 1 and 4 start on, the others off, so the screens show both states.
        devices[0].setRelayOn(true);
        devices[3].setRelayOn(true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        print("首页 HomeActivity", home.get());

        for (int type = 1; type <= 5; type++) {
            home.get().findViewById(R.id.add).performClick();
            // The add button's Intent is taken from the shadow rather than launched, then built
            // here with Robolectric.
            Intent scanIntent = shadowOf(home.get()).getNextStartedActivity();
            home.pause().stop();
            ActivityController<ActivityDeviceScanBle> scan = Robolectric.buildActivity(ActivityDeviceScanBle.class, scanIntent).setup();
            for (StandInDevice device : devices) {
                // Every device advertises again for each new scan screen, since the previous one
                // was destroyed.
                device.advertise();
            }
            idle();
            if (type == 1) {
                print("搜索设备 ActivityDeviceScanBle", scan.get());
            }
            // the row of this type opens its device screen and closes the scan screen
            RecyclerView rows = scan.get().findViewById(R.id.rv);
            // Row type - 1 is taken as the device of that type, which relies on the rows keeping
            // advertise order.
            rows.getChildAt(type - 1).performClick();
            Intent deviceIntent = shadowOf(scan.get()).getNextStartedActivity();
            scan.pause().stop().destroy();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    activityClass(deviceIntent), deviceIntent).setup();
            idle();
            print(deviceIntent.getComponent().getShortClassName() + " (type " + type + ")", screen.get());
            screen.pause().stop().destroy();
            idle();
            home.restart().start().resume();
            idle();
        }
        print("首页 HomeActivity", home.get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Resolves the Intent's component by name; a missing class becomes an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, also after the screens' 200 ms worker-thread reads. */
    private static void idle() {
        // Each 300 ms sleep outlasts a 200 ms read, and three rounds leave room for results that
        // post further work.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs what the final sleep let post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== " + title + "\n");
        // Starts at the decor view, so window decoration is walked as well as the content.
        walk(activity.getWindow().getDecorView(), out, "  ");
        System.out.println(out);
    }

    /** Visible texts and images in layout order; each RecyclerView row on one line. */
    private static void walk(View view, StringBuilder out, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            ViewGroup rows = (ViewGroup) view;
            for (int i = 0; i < rows.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                walk(rows.getChildAt(i), row, " ");
                // Each row's lines are joined into one line, after a dash at the caller's indent.
                out.append(indent).append("-").append(row.toString().replace('\n', ' ')).append('\n');
            }
            // Returning here keeps the rows from being printed a second time by the child loop
            // below.
            return;
        }
        String shown = null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown = ((TextView) view).getText().toString();
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // The shadow records the resource a drawable was loaded from; 0 or less means it came
            // from no resource, and nothing is printed.
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            shown = id > 0 ? "[" + view.getResources().getResourceEntryName(id) + "]" : null;
        }
        if (shown != null) {
            out.append(indent).append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so nesting does not show in the output.
                walk(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }
}
