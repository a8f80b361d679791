/*
 * Serializable record of one real-time reading, made of eleven strings that are set in the
 * constructor and read through matching getters, with no parsing or validation.
 */
package com.garrevia.controler.data;

import java.io.Serializable;

/**
 * 实时数据: 时间, 电能 energy, 电压 voltage, 电流 current, 频率 frequency, 功率 power, 功率因数 powerFactor,
 * 开关 switchState, 累计电能 sumEnergy, 累计时间 sumTime
 */
public class RealDataBean implements Serializable {
    /**
     * The fields are not final, but there are no setters, so each value stays as it was passed to
     * the constructor; meterCode is the only one not named in the class comment.
     */
    private String time, energy, voltage, current, frequency, power, powerFactor, switchState,
            sumEnergy, sumTime, meterCode;

    /**
     * All eleven arguments are Strings taken by position, so the compiler cannot catch two swapped
     * values. Their order is time, energy, voltage, current, frequency, power, powerFactor,
     * switchState, sumEnergy, sumTime, meterCode, and any of them may be null.
     */
    public RealDataBean(String time, String energy, String voltage, String current,
                        String frequency, String power, String powerFactor, String switchState,
                        String sumEnergy, String sumTime, String meterCode) {
        this.time = time;
        this.energy = energy;
        this.voltage = voltage;
        this.current = current;
        this.frequency = frequency;
        this.power = power;
        this.powerFactor = powerFactor;
        this.switchState = switchState;
        this.sumEnergy = sumEnergy;
        this.sumTime = sumTime;
        this.meterCode = meterCode;
    }

    public String getTime() {
        return time;
    }

    public String getEnergy() {
        return energy;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getCurrent() {
        return current;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getPower() {
        return power;
    }

    public String getPowerFactor() {
        return powerFactor;
    }

    public String getSwitchState() {
        return switchState;
    }

    public String getSumEnergy() {
        return sumEnergy;
    }

    public String getSumTime() {
        return sumTime;
    }

    public String getMeterCode() {
        return meterCode;
    }
}
