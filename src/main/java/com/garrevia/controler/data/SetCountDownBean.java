/*
 * Carries one string, set once at construction and read through getData.
 */
package com.garrevia.controler.data;

public class SetCountDownBean {
    private String data;

    public SetCountDownBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
