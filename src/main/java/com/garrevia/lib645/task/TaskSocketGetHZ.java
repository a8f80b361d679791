/*
 * Builds a frame carrying an encrypted block to one addressed device. The plaintext is 4b, then
 * the random value, then a checksum of those two, padded with 800000000000. It is encrypted via
 * DESUtils.encryptMode under DESUtils.deskey, and its hex form goes through add33 before the frame
 * checksum.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 湖州插座随机数加密数据
 *
 */
public class TaskSocketGetHZ extends TaskMeterCmd {

    //随机数编号
    private String random;
    private String mac;

    /**
     * Arguments come as id, mac, random, unlike the value-then-mac order of the set tasks.
     */
    public TaskSocketGetHZ(String id, String mac, String random) {
        super(id);
        this.random = random;
        mac = mac.replaceAll(":", "");
        this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6) + mac.substring(2, 4) + mac.substring(0, 2);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        sb.append("1C10");

        try {
            //校验码
            String content = "4b" + random + DESUtils.acountYZW("4b" + random) + "800000000000";
            byte[] data = DESUtils.getBytes0(content);
            //加密
            byte[] encrypt = DESUtils.encryptMode(DESUtils.getBytes0(DESUtils.deskey), data);
            sb.append(DESUtils.add33(DESUtils.byte2hex(encrypt)));
            //校验码
            sb.append(DESUtils.acountYZW(sb.toString()));
        } catch (Exception e) {
            // On any exception the trace is printed and the frame still ends with 16, but it lacks
            // the encrypted block and the checksum.
            e.printStackTrace();
        }
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }

}
