package com.brivanix.kuaiya.battermanager.bean;

/**
 * One Model entry of the android_devices table: the model name and its data values in file order
 * (capacity, standby, talk, internet, unused, music, video).
 */
public class MakedataModel {
    private String makename;
    private String[] modelname;

    public String getMakename() {
        return makename;
    }

    public void setMakename(String makename) {
        this.makename = makename;
    }

    public String[] getModelname() {
        return modelname;
    }

    public void setModelname(String[] modelname) {
        this.modelname = modelname;
    }
}
