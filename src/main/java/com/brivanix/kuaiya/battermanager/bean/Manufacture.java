/*
 * A company name with its list of models. The list is stored and returned by reference, so changes
 * made through getModel() change this object, and it is null until setModel.
 */
package com.brivanix.kuaiya.battermanager.bean;

import java.util.ArrayList;

/**
 * One Manufacturer entry of the android_devices table: the company name and its models.
 */
public class Manufacture {
    private String company;
    private ArrayList<MakedataModel> model;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public ArrayList<MakedataModel> getModel() {
        return model;
    }

    public void setModel(ArrayList<MakedataModel> model) {
        this.model = model;
    }
}
