/*
 * Wraps a String map in a Serializable holder, keeping the map by reference rather than copying
 * it.
 */
package com.garrevia.controler.base;

import java.io.Serializable;
import java.util.Map;

/** 让 Map 可以放进 Bundle */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
