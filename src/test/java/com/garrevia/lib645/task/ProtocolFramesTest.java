/*
 * Builds DL/T645 request frames from several tasks and decodes hand-built reply frames with
 * resolveData, comparing both to hex written out by hand. A frame is 68, the six address bytes low
 * byte first, 68, a control byte, a length, data bytes each raised by 0x33, a checksum, then 16.
 * It also pins the hex helpers in DESUtils, Udp_Help and CRC161021Util that these frames rely on.
 */
package com.garrevia.lib645.task;

import com.garrevia.appbase.utils.CRC161021Util;
import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.Udp_Help;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Frames and replies of the DL/T645 core, against bytes worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolFramesTest {

    /**
     * Uppercases the command text so the expected hex can be written in capitals.
     */
    private static String cmd(TaskBase task) {
        return new String(task.getCmd()).toUpperCase();
    }

    @Test
    public void readFrameCarriesReversedAddressAndDiPlus33() {
        // Address 112233445566 is sent as 66 55 44 33 22 11, with control 11 and length 04. The DI
        // bytes 00 01 01 02 each get 0x33 added. The checksum 1A is the byte sum 794 mod 256 = 26.
        assertEquals("68665544332211681104333434351A16", cmd(new TaskMeterMeterVolt("112233445566")));
    }

    @Test
    public void writeAndAllInfoFrames() {
        // A MAC address is the frame address with colons dropped and bytes reversed. The write
        // frame has control 14 and 14 data bytes: the DI, the two 4-byte fields also used by the
        // remote control frame, then the value 2200 as 55 33.
        assertEquals("68FFEEDDCCBBAA68140E34343E3735333333AB89674555330016",
                DESUtils.byte2hex(new TaskSocketUpSet("x", "2200", "AA:BB:CC:DD:EE:FF").getbyte()));
        assertEquals("68FFEEDDCCBBAA68110434856E373E16",
                DESUtils.byte2hex(new TaskGetAllAboutInfo("x", "AA:BB:CC:DD:EE:FF").getbyte()));
    }

    @Test
    public void remoteControlFrame() {
        // On and off frames differ only in N1, 4F against 4D, that is 1C against 1A once 0x33 is
        // taken off.
        String on = cmd(new TaskSocketSwitchOn("112233445566"));
        String off = cmd(new TaskSocketSwitchOff("112233445566"));
        // 68 addr 68 1C L=16: operator and password as in the set frames, then N1 N2 and the 6-byte expiry time
        assertTrue(on, on.startsWith("68665544332211681C1035333333AB8967454F33"));
        assertTrue(off, off.startsWith("68665544332211681C1035333333AB8967454D33"));
        // 56 hex characters are 28 bytes: 10 bytes of header, 16 data bytes, the checksum and 16.
        assertEquals(56, on.length());
        String body = on.substring(0, on.length() - 4);
        assertEquals(DESUtils.acountYZW(body).toUpperCase() + "16", on.substring(on.length() - 4));
        // Characters 50 to 51 are byte 25, the last of the six expiry bytes. Less 0x33, it is the
        // two-digit year of the time ten minutes from now.
        String yy = DESUtils.reduce33(on.substring(50, 52));
        assertEquals(new java.text.SimpleDateFormat("yy").format(new java.util.Date(System.currentTimeMillis() + 600000)), yy);
    }

    private static String resolve(TaskMeterCmd task, String data) {
        // Builds a read reply with control 91 and a placeholder length 06. The header is 20 hex
        // characters, so substring(20) is the DI plus data, whose byte count replaces the 06
        // before the checksum and 16 are added.
        String f = "68665544332211689106" + DESUtils.add33(DESUtils.reverseRst(task.getDI())) + DESUtils.add33(data);
        f = f.replace("689106", "6891" + Udp_Help.getLength_1(f.substring(20)));
        f = f + DESUtils.acountYZW(f) + "16";
        return new String(task.resolveData(DESUtils.getBytes0(f)));
    }

    @Test
    public void resolveDataGivesDecimalTextPerDi() {
        // Reply data comes low byte first: 45 23 01 00 reads as 00012345, and each DI puts the
        // point at its own place. So energy gives 000123.45, volt 2202 gives 220.2, frequency 5001
        // gives 50.01, and power factor 0998 gives 0.998, all with leading zeros kept.
        assertEquals("000123.45", resolve(new TaskMeterMeterEnergyConsume("112233445566"), "45230100"));
        assertEquals("220.2", resolve(new TaskMeterMeterVolt("112233445566"), "0222"));
        assertEquals("001.234", resolve(new TaskMeterMeterCurrent("112233445566"), "341200"));
        assertEquals("00.2345", resolve(new TaskMeterMeterPower("112233445566"), "452300"));
        assertEquals("50.01", resolve(new TaskMeterMeterFrequency("112233445566"), "0150"));
        assertEquals("0.998", resolve(new TaskMeterMeterPowerFactor("112233445566"), "9809"));
        assertEquals("00.2345", resolve(new TaskAirPower("112233445566", "112233445566"), "452300"));
        // A reply with control D1 and a single data byte carries no DI or reading, and resolves to
        // an empty array.
        assertEquals(0, new TaskMeterMeterVolt("112233445566").resolveData(DESUtils.getBytes0("6866554433221168D1013533")).length);
    }

    /** The firmware handshake's XOR keeps the width of its inputs when their leading digits are equal. */
    @Test
    public void xorKeepsLeadingZeros() {
        // 12AB XOR 1200 is AB; the result is padded back to four digits and comes out in lower
        // case.
        assertEquals("00ab", DESUtils.StringXor("12AB", "1200"));
    }

    @Test
    public void crcAndLengths() {
        // 31C3 is the standard CRC-16/XMODEM check value for the ASCII text 123456789. An empty
        // input leaves the initial value 0000.
        assertEquals("31C3", CRC161021Util.getCrc(CRC161021Util.CRC_XModem("123456789".getBytes())));
        assertEquals("0000", CRC161021Util.getCrc(CRC161021Util.CRC_XModem(new byte[0])));
        // Lengths count bytes in a hex string: 6 characters are 3 bytes, giving 03. 518 characters
        // are 259 bytes, 0x0103 in two bytes.
        assertEquals("03", Udp_Help.getLength_1("AABBCC"));
        assertEquals("0103", Udp_Help.getLength_2(new String(new char[518]).replace('\0', 'A')));
        // get_sum keeps the low byte of the byte sum: 80 + 80 + 7F = 17F, giving 7F.
        assertEquals("7F", Udp_Help.get_sum("80807F"));
        // Each byte gets 0x33 added in the order given, so 01 00 becomes 34 33.
        assertEquals("3433", Udp_Help.create_645ToHex("0100"));
    }
}
