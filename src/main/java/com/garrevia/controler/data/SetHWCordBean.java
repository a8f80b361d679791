/*
 * Holds one mutable string, code, which stays null until setCode is called.
 */
package com.garrevia.controler.data;

public class SetHWCordBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
