package com.brivanix.kuaiya.battermanager.bean;

import java.util.ArrayList;

/**
 * One Manufacturer entry of the android_devices table: the company name and its models.
 */
public class Manufacture {
    private String yearname;
    private ArrayList<MakedataModel> model;

    public String getYearname() {
        return yearname;
    }

    public void setYearname(String yearname) {
        this.yearname = yearname;
    }

    public ArrayList<MakedataModel> getModel() {
        return model;
    }

    public void setModel(ArrayList<MakedataModel> model) {
        this.model = model;
    }
}
