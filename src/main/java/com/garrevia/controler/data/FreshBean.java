/*
 * Holds one mutable string that starts empty rather than null.
 */
package com.garrevia.controler.data;

public class FreshBean {
    private String fresh = "";

    public String getFresh() {
        return fresh;
    }

    public void setFresh(String fresh) {
        this.fresh = fresh;
    }
}
