// Stand-in for the real Bluetooth LE device (smart socket, metering socket or air-conditioner controller):
// a plain stand-in, not a rebuilt device, that lets the app's code run under Robolectric.
package com.garrevia.controler.standin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * A stand-in for the real device: it attaches to Robolectric's Bluetooth shadows under a MAC and an advertised
 * name, offers write characteristic 2b07 and notify characteristic 2b08 (notifications flow once the app has
 * written 2b08's CCCD, and carry at most MTU - 3 bytes, MTU 23 until the app requests another), and answers every frame written to 2b07 with exactly one notification, posted to the
 * main looper (drive it with {@code shadowOf(Looper.getMainLooper()).idle()}).
 * <p>
 * State: one register per DL/T645 data identifier (DI), a relay and a clock; nothing else. A register holds the
 * data bytes as they appear in the reply after the app subtracts 0x33, in wire order (least significant byte
 * first), as hex text: {@code set("040B0101", "0006")} is an upper limit of 600 W. A write (C=14) stores its value
 * bytes (after DI, operator and password) in the register of its DI, so {@link #get} returns what the app wrote.
 * The device's 645 address is the MAC without colons; replies carry it (byte-reversed) even to broadcast frames.
 * <p>
 * Replies (C = control code of the request; frames inside the air-controller envelope are answered inside the
 * same envelope, prefix {@code [n+1] 05} included, with this device's MAC):
 * <ul>
 * <li>C=11 read: {@code 91}, DI, then per DI:
 * <ul>
 * <li>0400010C time: the clock as {@code ss mm hh WW DD MM YY} (BCD, WW 0 = Sunday). The clock is the phone's
 * time unless DI 0400010C was written (by TaskSocketTime or {@code set}, same 7-byte layout): from then on it
 * runs from the written time.</li>
 * <li>043B5201 all-info: register 043B5201 (44 bytes, ParsingDataUtils layout; zeros if unset), with bytes 0-5
 * replaced by the clock ({@code ss mm HH dd MM yy}) and byte 25 by the relay ({@code 00} on, {@code 01} off).
 * So set it to 44 bytes where e.g. bytes 6-7 are the voltage {@code "0022"} = 220.0 V and byte 41 the
 * clock-adjust flag ({@code 00} = no dialog).</li>
 * <li>06100201 current / 06100300 power / 06101300 power (new) curves: with the register unset, nothing more
 * (a 16-byte reply, which ends paging); else the 5 start-time bytes of the request, then the register (3-byte
 * samples, e.g. {@code "563412"} = 123.456 A), the same for every page.</li>
 * <li>043B5301 month record: the 2 requested month bytes ({@code MM yy}) as sent, then register 043B5301: 31 daily
 * values of 2 bytes from day 1 ({@code "3412"} = 12.34 kWh), the same for every month; days the register does not
 * reach are {@code FFFF} (no data).</li>
 * <li>04000503 switch status: {@code 0000} relay on, {@code 5000} off.</li>
 * <li>BC020000 air-controller state: register BC020000 (3 bytes, zeros if unset) with bit 0 of byte 1 set to the
 * relay (0 on, 1 off).</li>
 * <li>any other DI: the register; unset, zeros of the length the screens expect (040B0101/02, 04000A02/03,
 * 02010100, 02800002, 02060000: 2 bytes; 040B0103, 043B5104, 043B5106, 02020100, 02030000: 3; 043B5105, 043B5109,
 * 043B510A: 1; 00000000: 4; 043B5107: 5; 043B5108: 100), else nothing.</li>
 * </ul></li>
 * <li>C=14 write: stores the register, answers {@code 94}. C=1C remote control: N1 (data byte 8) {@code 1C} turns
 * the relay on, {@code 1A}/{@code 1B} off (encrypted commands leave it as is); answers {@code 9C}. C=78 air
 * open/close: first data byte {@code 02} on, {@code 03} off; answers {@code F8}. C=1A data clear: {@code 9A}.
 * C=3B factory reset: {@code BB}. C=30 firmware handshake/packages: {@code B0}. Any other C: C|80, no data.</li>
 * <li>C=01 version: {@code 81}, the 2-byte DI as sent, then register 00008EA2 (the 1997-style DI C1D5-3333,
 * 2 bytes, as shown reversed: {@code set("00008EA2", "2136")} is version 3621; zeros if unset).</li>
 * <li>C=03 random, and the raw {@code AA BB CC} opener: {@code 83} followed by 8 fresh random bytes, no DI.</li>
 * </ul>
 */
public class StandInDevice {

    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("00002b07-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("00002b08-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Map<String, Integer> LENGTHS = new HashMap<>();

    static {
        for (String di : new String[]{"040B0101", "040B0102", "04000A02", "04000A03", "02010100", "02800002", "02060000"})
            LENGTHS.put(di, 2);
        for (String di : new String[]{"040B0103", "043B5104", "043B5106", "02020100", "02030000", "BC020000"})
            LENGTHS.put(di, 3);
        LENGTHS.put("00008EA2", 2);
        for (String di : new String[]{"043B5105", "043B5109", "043B510A"})
            LENGTHS.put(di, 1);
        LENGTHS.put("00000000", 4);
        LENGTHS.put("043B5107", 5);
        LENGTHS.put("043B5108", 100);
        LENGTHS.put("043B5201", 44);
    }

    private final String mac;
    private final String name;
    private final byte[] address;
    private final Map<String, String> registers = new HashMap<>();
    private final List<String> frames = new ArrayList<>();
    private final Random random = new Random();
    private boolean relayOn;
    private long clockOffset;
    private int rssi = -60;
    private BluetoothDevice device;
    private BluetoothGatt gatt;

    public StandInDevice(String mac, String advertisedName) {
        this.mac = mac.toUpperCase();
        this.name = advertisedName;
        this.address = hex(this.mac.replace(":", ""));
    }

    /** Grants the BLE permissions, enables the adapter and answers connectGatt for this MAC. */
    public StandInDevice attach() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        return this;
    }

    /** Reports this device (name, MAC) to every LE scan the app is running now. */
    public void advertise() {
        byte[] n = name.getBytes();
        byte[] record = new byte[5 + n.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (n.length + 1);
        record[4] = 0x09;
        System.arraycopy(n, 0, record, 5, n.length);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()))
            callback.onLeScan(device, rssi, record);
    }

    /** Sets a register: DI as 8 hex digits, data bytes as they appear in the reply (after -0x33), hex text. */
    public StandInDevice set(String di, String dataHex) {
        di = di.toUpperCase();
        dataHex = dataHex.toUpperCase();
        registers.put(di, dataHex);
        if ("0400010C".equals(di) && dataHex.length() == 14) {
            byte[] t = hex(dataHex);
            Calendar c = Calendar.getInstance();
            c.set(2000 + bcd(t[6]), bcd(t[5]) - 1, bcd(t[4]), bcd(t[2]), bcd(t[1]), bcd(t[0]));
            clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
        }
        return this;
    }

    /** A register as last written by the app or the test (null if never written). */
    public String get(String di) {
        return registers.get(di.toUpperCase());
    }

    public boolean isRelayOn() {
        return relayOn;
    }

    public StandInDevice setRelayOn(boolean on) {
        relayOn = on;
        return this;
    }

    /** The RSSI reported to readRemoteRssi and scans (default -60). */
    public StandInDevice setRssi(int rssi) {
        this.rssi = rssi;
        if (gatt != null)
            shadowOf(gatt).setRssi(rssi);
        return this;
    }

    /** Drops the link, as when the device goes out of range. */
    public void drop() {
        if (gatt != null)
            shadowOf(gatt).notifyDisconnection(mac);
    }

    /** Every frame the app wrote, upper-case hex, envelope removed, oldest first. */
    public List<String> frames() {
        return frames;
    }

    private void accept(BluetoothGatt g) {
        gatt = g;
        final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        ShadowBluetoothGatt sg = shadowOf(g);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notify);
        sg.setRssi(rssi);
        final BluetoothGattCallback app = sg.getGattCallback();
        final boolean[] notifying = {false};
        final int[] mtu = {23};
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int newMtu, int status) {
                mtu[0] = newMtu;
                app.onMtuChanged(gatt, newMtu, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                app.onReadRemoteRssi(gatt, rssi, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                notifying[0] = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, status);
                byte[] whole = answer(characteristic.getValue());
                // a notification carries at most MTU - 3 bytes
                final byte[] reply = Arrays.copyOf(whole, Math.min(whole.length, mtu[0] - 3));
                if (notifying[0]) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        notify.setValue(reply);
                        app.onCharacteristicChanged(gatt, notify, reply);
                    });
                }
            }
        });
        sg.notifyConnection(mac);
    }

    /** The reply to one written frame. */
    private byte[] answer(byte[] request) {
        if (request.length > 17 && (request[0] & 0xFF) == request.length - 1 && request[1] == 0x05 && request[2] == (byte) 0xBD) {
            byte[] inner = Arrays.copyOfRange(request, 15, request.length - 2);
            frames.add(text(inner));
            ByteArrayOutputStream env = new ByteArrayOutputStream();
            byte[] reply = reply(inner);
            env.write(0xFF);
            env.write(address, 0, 6);
            env.write(0x01);
            env.write((reply.length + 2) >> 8);
            env.write(reply.length + 2);
            env.write(0x01);
            env.write(0xB1);
            env.write(reply, 0, reply.length);
            byte[] body = env.toByteArray();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(body.length + 4);
            out.write(0x05);
            out.write(0xBD);
            out.write(body, 0, body.length);
            out.write(sum(body, body.length));
            out.write(0x16);
            return out.toByteArray();
        }
        frames.add(text(request));
        return reply(request);
    }

    private byte[] reply(byte[] f) {
        if (f.length < 10 || f[0] != 0x68 || f[7] != 0x68)
            return frame(0x83, randomBytes());
        int c = f[8] & 0xFF;
        byte[] data = Arrays.copyOfRange(f, 10, Math.max(10, Math.min(f.length, 10 + (f[9] & 0xFF))));
        for (int i = 0; i < data.length; i++)
            data[i] -= 0x33;
        String di = data.length >= 4 ? text(new byte[]{data[3], data[2], data[1], data[0]}) : "";
        switch (c) {
            case 0x11:
                return frame(0x91, concat(Arrays.copyOf(data, 4), read(di, data)));
            case 0x14:
                if (data.length >= 12)
                    set(di, text(Arrays.copyOfRange(data, 12, data.length)));
                return frame(0x94, new byte[0]);
            case 0x1C:
                if (data.length >= 9 && (data[8] == 0x1A || data[8] == 0x1B || data[8] == 0x1C))
                    relayOn = data[8] == 0x1C;
                return frame(0x9C, new byte[0]);
            case 0x78:
                if (data.length >= 1 && (data[0] == 0x02 || data[0] == 0x03))
                    relayOn = data[0] == 0x02;
                return frame(0xF8, new byte[0]);
            case 0x01:
                return frame(0x81, concat(Arrays.copyOf(data, 2), register("00008EA2")));
            case 0x03:
                return frame(0x83, randomBytes());
            default:
                return frame(c | 0x80, new byte[0]);
        }
    }

    /** The data after the DI of a read reply. */
    private byte[] read(String di, byte[] data) {
        switch (di) {
            case "0400010C": {
                Calendar c = clock();
                return new byte[]{b(c.get(Calendar.SECOND)), b(c.get(Calendar.MINUTE)), b(c.get(Calendar.HOUR_OF_DAY)),
                        b(c.get(Calendar.DAY_OF_WEEK) - 1), b(c.get(Calendar.DAY_OF_MONTH)), b(c.get(Calendar.MONTH) + 1),
                        b(c.get(Calendar.YEAR) % 100)};
            }
            case "043B5201": {
                byte[] info = register(di);
                Calendar c = clock();
                byte[] t = {b(c.get(Calendar.SECOND)), b(c.get(Calendar.MINUTE)), b(c.get(Calendar.HOUR_OF_DAY)),
                        b(c.get(Calendar.DAY_OF_MONTH)), b(c.get(Calendar.MONTH) + 1), b(c.get(Calendar.YEAR) % 100)};
                System.arraycopy(t, 0, info, 0, 6);
                info[25] = (byte) (relayOn ? 0 : 1);
                return info;
            }
            case "06100201":
            case "06100300":
            case "06101300":
                return registers.containsKey(di) && data.length >= 10
                        ? concat(Arrays.copyOfRange(data, 5, 10), hex(registers.get(di))) : new byte[0];
            case "043B5301": {
                byte[] days = new byte[62];
                Arrays.fill(days, (byte) 0xFF);
                if (registers.containsKey(di)) {
                    byte[] stored = hex(registers.get(di));
                    System.arraycopy(stored, 0, days, 0, Math.min(62, stored.length));
                }
                return concat(Arrays.copyOfRange(data, 4, 6), days);
            }
            case "04000503":
                return new byte[]{(byte) (relayOn ? 0 : 0x50), 0};
            case "BC020000": {
                byte[] state = register(di);
                state[1] = (byte) ((state[1] & ~1) | (relayOn ? 0 : 1));
                return state;
            }
            default:
                return register(di);
        }
    }

    private byte[] register(String di) {
        String value = registers.get(di);
        if (value != null)
            return hex(value);
        Integer length = LENGTHS.get(di);
        return new byte[length == null ? 0 : length];
    }

    private Calendar clock() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        return c;
    }

    private byte[] randomBytes() {
        byte[] r = new byte[8];
        random.nextBytes(r);
        return r;
    }

    /** 68 address 68 C L data(+33) CS 16 */
    private byte[] frame(int c, byte[] data) {
        byte[] f = new byte[12 + data.length];
        f[0] = 0x68;
        for (int i = 0; i < 6; i++)
            f[1 + i] = address[5 - i];
        f[7] = 0x68;
        f[8] = (byte) c;
        f[9] = (byte) data.length;
        for (int i = 0; i < data.length; i++)
            f[10 + i] = (byte) (data[i] + 0x33);
        f[f.length - 2] = (byte) sum(f, f.length - 2);
        f[f.length - 1] = 0x16;
        return f;
    }

    private static int sum(byte[] b, int n) {
        int s = 0;
        for (int i = 0; i < n; i++)
            s += b[i] & 0xFF;
        return s & 0xFF;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte b(int decimal) {
        return (byte) ((decimal / 10) << 4 | decimal % 10);
    }

    private static int bcd(byte b) {
        return (b >> 4 & 0xF) * 10 + (b & 0xF);
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String text(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }
}
