/*
 * A mutable holder with one getter and setter per field and no logic. Values are stored exactly as
 * given, so every derived figure is left to callers.
 */
package com.brivanix.kuaiya.battermanager.bean;

/**
 * The latest battery broadcast as the app keeps it: raw level over scale, status, health and plug
 * type as BatteryManager codes, temperature in tenths of a degree Celsius, voltage in mV.
 */
public class Battery_Info_Data {
    /**
     * A percentage needs both level and scale: level 90 on scale 200 is 45%. A fresh object has
     * scale 0, so compute a percentage only after setScale.
     */
    private int level;
    private int scale;
    private int status;
    private int health;
    private int plugged;
    /**
     * Tenths of a degree: 312 means 31.2 °C, so divide by 10.0 to keep the fraction.
     */
    private int temperature;
    /**
     * Millivolts: 3850 means 3.85 V.
     */
    private int voltage;
    private String technology;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getPlugged() {
        return plugged;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }
}
