/*
 * Decodes a 120-character hex frame from a device into a map of named fields. It removes the 0x33
 * offset with DESUtils and reverses the byte order of each multi-byte field, so the most
 * significant byte comes first. Any other frame length gives null. Two small helpers supply the
 * current century prefix and parse a "{k=v, ...}" string back into a map.
 */
package com.garrevia.lib645.util;

import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ParsingDataUtils {

    public static Map<String,String>readDeviceAllInfo(String inform){
        Map<String,String>map = new HashMap<>();
        // 120 hex characters make 60 bytes. The first 28 characters are skipped, and fields are
        // read from offsets 0 to 88 of the remaining 92.
        if (inform.length() == 120) {
            String oldData = inform.substring(28);
            // The offset is removed from the whole payload before slicing, so each field offset
            // refers to decoded characters.
            String data = DESUtils.reduce33(oldData);
            String time = data.substring(0, 12);
            time = DESUtils.reverseRst(time);
            // Labels six two-digit pairs as year, month, day, hour, minute and second; the year
            // keeps only two digits.
            String timeStr = time.substring(0, 2) + "年" + time.substring(2, 4) + "月" + time.substring(4, 6) + "日 " + time.substring(6, 8) + ":" + time.substring(8, 10) + ":" + time.substring(10, 12);
            /*系统时间*/

            String v = data.substring(12, 16);
            v = DESUtils.reverseRst(v);
            /*电压*/

            String i = data.substring(16, 22);
            i = DESUtils.reverseRst(i);
            /*电流*/

            String gl = data.substring(22, 28);
            gl = DESUtils.reverseRst(gl);
            /*功率*/

            String glys = data.substring(28, 32);
            glys = DESUtils.reverseRst(glys);
            /*功率因数*/

            String zygl = data.substring(32, 40);
            zygl = DESUtils.reverseRst(zygl);
            /*有功总电能*/

            String te = data.substring(40, 44);
            te = DESUtils.reverseRst(te);
            /*当日电能*/

            String xd = data.substring(44, 50);
            xd = DESUtils.reverseRst(xd);
            /*设备总上电工作时间*/

            String zt = data.substring(50, 52);
           /*开关状态*/

            String jssj = data.substring(52, 58);
            jssj = DESUtils.reverseRst(jssj);
           /*倒计时时间*/

            String djszt = data.substring(58, 60);
            /*定时状态*/

            String zt2 = data.substring(60, 68);
            zt2 = DESUtils.reverseRst(zt2);
            /*功率状态*/

            String cwz = data.substring(68, 72);
            cwz = DESUtils.reverseRst(cwz);
            /*温度*/

            String diandiyuan = data.substring(72, 76);
            diandiyuan = DESUtils.reverseRst(diandiyuan);
            /*电池电压*/

            String weiguidian = data.substring(76, 82);
            weiguidian = DESUtils.reverseRst(weiguidian);

            // A single byte has no order to reverse, so it is stored as read; zt and djszt are
            // handled the same way.
            String jingzhuntime = data.substring(82, 84);

            String zhipingv = data.substring(84, 88);
            zhipingv = DESUtils.reverseRst(zhipingv);
            /*频率*/

            map.put("time",timeStr);
            // Values are stored as hex digit strings, not converted to numbers.
            map.put("currentV",v);
            map.put("currentI",i);
            map.put("currentPower",gl);
            map.put("currentPowerFactor",glys);
            map.put("currentSumEle",zygl);
            map.put("currentDayEle",te);
            map.put("currentSumTime",xd);
            map.put("currentStatus",zt);
            map.put("currentContDown",jssj);
            map.put("currentTimingStatus",djszt);
            map.put("currentPowerStatus",zt2);
            map.put("currentTemperature",cwz);
            map.put("currentBatteryV",diandiyuan);
            map.put("currentNotPower",weiguidian);
            map.put("currentIsAdjust",jingzhuntime);
            map.put("currentHZ",zhipingv);
            // The reversed raw time is stored next to the formatted time.
            map.put("currentTime",time);
            String result = timeStr + "\n" + v + "\n" + i + "\n" + gl
                    + "\n" + glys + "\n" + zygl + "\n" + te + "\n" + xd + "\n" + zt + "\n" + jssj
                    + "\n" + djszt + "\n" + zt2 + "\n" + cwz + "\n" + diandiyuan + "\n" + weiguidian
                    + "\n" + jingzhuntime + "\n" + zhipingv ;
            Log.e("result", result);
            return map;
        }

        return null;
    }

    public static String getSysCentury () {
        // Takes the first two digits of the current year, for example 2024 gives "20".
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(0,2);
    }

    public  static Map<String, String> mapStringToMap(String str){
        // Drops the first and last characters, then splits on commas and the first "=". An entry
        // with no "=", including the empty body of "{}", makes index 1 throw. Commas or "=" inside
        // values break the split, and a repeated key keeps its last value.
        str=str.substring(1,str.length()-1);
        String[] strs=str.split(",");
        Map<String, String> map=new HashMap<>();
        for (String string : strs) {
            String key=string.split("=")[0];
            String value=string.split("=")[1];
            map.put(key.trim(), value.trim());
        }
        return map;
    }



}
