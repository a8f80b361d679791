/*
 * Serializable holder of monthly records; the constructor copies the map into a new HashMap, so
 * later edits to the caller's map are not seen.
 */
package com.garrevia.controler.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 12 个月的记录, key "1".."12" */
public class AllMonTimeBean implements Serializable {
    private Map<String, String> resultTime;

    public AllMonTimeBean(Map<String, String> resultTime) {
        this.resultTime = new HashMap<String, String>(resultTime);
    }

    public Map<String, String> getResultTime() {
        return resultTime;
    }
}
