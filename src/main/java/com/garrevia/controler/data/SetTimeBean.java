/*
 * Holds four strings that are fixed at construction and read through getters. Choosing the
 * three-argument constructor leaves uptime null, so readers of getUptime must allow for that.
 */
package com.garrevia.controler.data;

public class SetTimeBean {
    private String up;
    private String down;
    private String downtime;
    private String uptime;

    /**
     * uptime is not set here and keeps its default of null.
     */
    public SetTimeBean(String up, String down, String downtime) {
        this.up = up;
        this.down = down;
        this.downtime = downtime;
    }

    /**
     * Chains to the three-argument constructor first, then also sets uptime.
     */
    public SetTimeBean(String up, String down, String downtime, String uptime) {
        this(up, down, downtime);
        this.uptime = uptime;
    }

    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getDowntime() {
        return downtime;
    }

    public String getUptime() {
        return uptime;
    }
}
