/*
 * Name and code of one area, the lowest level of the address hierarchy held in CityModel lists.
 */
package com.mibetra.zhidian.model;

public class AreaModel {
    private String addressName;
    private String addressCode;

    public AreaModel() {
    }

    /**
     * Lets code build an area from a name and code in one step, besides filling one through the
     * setters.
     */
    public AreaModel(String addressName, String addressCode) {
        this.addressName = addressName;
        this.addressCode = addressCode;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }
}
