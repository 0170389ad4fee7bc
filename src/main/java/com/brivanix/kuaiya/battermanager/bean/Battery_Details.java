/*
 * Each field is a nullable string that nothing here parses or checks, so a capacity such as "3000"
 * stays text and callers convert it; all fields are null until set.
 */
package com.brivanix.kuaiya.battermanager.bean;

/**
 * Battery figures of this device, saved as JSON in the battery_details prefs. Capacity is in mAh,
 * the usage times are whole hours on a full charge, all kept as the strings they were read as.
 */
public class Battery_Details {
    /**
     * Capacity as text, e.g. "3000" for 3000 mAh.
     */
    private String batterymAH;
    private String standbytime;
    private String talktime;
    private String internet;
    private String music;
    private String video;
    private String manufacture;
    private String model;

    public String getBatterymAH() {
        return batterymAH;
    }

    public void setBatterymAH(String batterymAH) {
        this.batterymAH = batterymAH;
    }

    public String getStandbytime() {
        return standbytime;
    }

    public void setStandbytime(String standbytime) {
        this.standbytime = standbytime;
    }

    public String getTalktime() {
        return talktime;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * manufacture and model have setters but no getters, so this class gives no way to read them
     * back.
     */
    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
