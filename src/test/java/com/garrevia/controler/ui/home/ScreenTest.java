package com.garrevia.controler.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.standin.StandInDevice;
import com.garrevia.lib645.util.DESUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests of the metering socket and the AC controllers share: a stand-in device, started screens. */
public abstract class ScreenTest {

    final List<Device> posted = new ArrayList<>();
    final List<ActivityController<?>> started = new ArrayList<>();
    StandInDevice device;

    void attach(String mac, String name) {
        device = new StandInDevice(mac, name).attach();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    @Subscribe
    public void onEvent(Device d) {
        posted.add(d);
    }

    /** What the screens' event handlers threw: EventBus catches it and posts it as a SubscriberExceptionEvent. */
    public static class Thrown {
        final List<Throwable> all = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent e) {
            all.add(e.throwable);
        }
    }

    /** Lets the device answer (its replies come through the main looper); also re-arms ButterKnife's debouncing. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the app has written nothing for half a second: the connect reply queues its reads from a worker thread. */
    void awaitQuiet() throws InterruptedException {
        int written = -1;
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 500; Thread.sleep(20)) {
            settle();
            if (device.frames().size() != written) {
                written = device.frames().size();
                quiet = System.currentTimeMillis();
            }
        }
    }

    /** Opens a device screen as the scan and home lists do: type, meter code (the MAC without colons), MAC. */
    <T extends Activity> T open(Class<T> cls, int type, String mac) throws InterruptedException {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", type)
                .putExtra("meter_code", mac.replace(":", "")).putExtra("mac", mac));
    }

    <T extends Activity> T launch(Class<T> cls, Intent intent) throws InterruptedException {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        awaitQuiet();
        return c.get();
    }

    /** Clicks a view of a screen and lets the device answer. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** Follows the screen a click started. */
    <T extends Activity> T follow(Activity from, int id, Class<T> cls) throws InterruptedException {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The frames the app wrote whose control code (after address) is c. */
    List<String> frames(String c) {
        List<String> out = new ArrayList<>();
        for (String f : device.frames())
            if (f.length() > 18 && f.startsWith("68") && f.substring(16, 18).equals(c)) out.add(f);
        return out;
    }

    /** The infrared code carried by an AirControlActivity frame: its data after the DI, less 0x33. */
    static String irCode(String frame) {
        return DESUtils.reduce33(frame.substring(28, frame.length() - 4));
    }
}
