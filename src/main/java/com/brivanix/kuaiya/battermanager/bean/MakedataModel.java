/*
 * Holds the model name and the raw value array; positions follow the file order, so index 0 is
 * capacity and index 6 is video.
 */
package com.brivanix.kuaiya.battermanager.bean;

/**
 * One Model entry of the android_devices table: the model name and its data values in file order
 * (capacity, standby, talk, internet, unused, music, video).
 */
public class MakedataModel {
    private String name;
    private String[] values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getValues() {
        return values;
    }

    /**
     * The array reference is stored as passed, so later writes to that array show through
     * getValues().
     */
    public void setValues(String[] values) {
        this.values = values;
    }
}
