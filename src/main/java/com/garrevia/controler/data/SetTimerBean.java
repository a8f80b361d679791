/*
 * Carries one string, set once at construction and read through getData.
 */
package com.garrevia.controler.data;

public class SetTimerBean {
    private String data;

    public SetTimerBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
