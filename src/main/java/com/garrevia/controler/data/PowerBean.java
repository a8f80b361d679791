/*
 * Immutable pair of a tag string and a data string, both set only in the constructor.
 */
package com.garrevia.controler.data;

public class PowerBean {
    private String tag;
    private String data;

    public PowerBean(String tag, String data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public String getData() {
        return data;
    }
}
