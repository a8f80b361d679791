package com.garrevia.controler.data;

import java.io.Serializable;

/** 实时数据: 时间, 电能 a, 电压 b, 电流 c, 频率 d, 功率 e, 功率因数 f, 开关 g, 累计电能 h, 累计时间 i */
public class RealDataBean implements Serializable {
    private String time, a, b, c, d, e, f, g, h, i, meterCode;

    public RealDataBean(String time, String a, String b, String c, String d, String e, String f,
                        String g, String h, String i, String meterCode) {
        this.time = time;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.meterCode = meterCode;
    }

    public String getTime() {
        return time;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    public String getG() {
        return g;
    }

    public String getH() {
        return h;
    }

    public String getI() {
        return i;
    }

    public String getMeterCode() {
        return meterCode;
    }
}
