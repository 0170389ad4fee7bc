/*
 * Holds one named mode: on/off switches for several device features, a brightness level and a
 * standby time, identified by an integer id. The Table annotation carries the AdvanceMode name and
 * each field carries a Column annotation with its column name, and the PrimaryKey annotation marks
 * the id. Every field has a plain getter and setter with no checks, so whatever value is set is
 * what is stored.
 */
package com.brivanix.kuaiya.battermanager.bean.data;

import app.util.Column;
import app.util.PrimaryKey;
import app.util.Table;

@Table(name = "AdvanceMode")
public class Advance_Mode_data {
    @Column(name = "name")
    String name;
    @Column(name = "advancemode")
    boolean advancemode;
    @Column(name = "autosave")
    boolean autosave;
    @Column(name = "wifi")
    boolean wifi;
    @Column(name = "bluetooth")
    boolean bluetooth;
    @Column(name = "mute")
    boolean mute;
    @Column(name = "vibrate")
    boolean vibrate;
    @Column(name = "synch")
    boolean synch;
    /**
     * brightness and standbytime are plain ints with no range check in their setters, so any
     * value, including negatives, is kept as given.
     */
    @Column(name = "brightness")
    int brightness;
    @Column(name = "standbytime")
    int standbytime;
    @Column(name = "mobiledata")
    boolean mobiledata;
    @Column(name = "flight_mode")
    boolean flight_mode;
    /**
     * tactile is a boxed Boolean, unlike the other switches, so it stays null until set and
     * getTactile then returns null; unboxing that result into a boolean throws
     * NullPointerException.
     */
    @Column(name = "tactile")
    Boolean tactile;

    public Boolean getTactile() {
        return tactile;
    }

    public void setTactile(Boolean tactile) {
        this.tactile = tactile;
    }

    /**
     * The id is tied to the _id column and is the only private field; the other fields can also be
     * read and written directly from within the package.
     */
    @Column(name = "_id")
    @PrimaryKey
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAdvancemode() {
        return advancemode;
    }

    public void setAdvancemode(boolean advancemode) {
        this.advancemode = advancemode;
    }

    public boolean isAutosave() {
        return autosave;
    }

    public void setAutosave(boolean autosave) {
        this.autosave = autosave;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isSynch() {
        return synch;
    }

    public void setSynch(boolean synch) {
        this.synch = synch;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getStandbytime() {
        return standbytime;
    }

    public void setStandbytime(int standbytime) {
        this.standbytime = standbytime;
    }

    public boolean isMobiledata() {
        return mobiledata;
    }

    public void setMobiledata(boolean mobiledata) {
        this.mobiledata = mobiledata;
    }

    public boolean isFlight_mode() {
        return flight_mode;
    }

    public void setFlight_mode(boolean flight_mode) {
        this.flight_mode = flight_mode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
