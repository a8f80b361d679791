/*
 * Returns the bytes of the fixed hex text aabbcc, with no address, checksum or markers; the id
 * only reaches the superclass.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 获取插座的随机数，非湖州
 *
 */
public class TaskSocketGet extends TaskMeterCmd {

    public TaskSocketGet(String id) {
        super(id);
    }

    public byte[] getbyte() {
        return DESUtils.getBytes0("aabbcc");
    }

    @Override
    public String getDI() {
        return "01021006";
    }

}
