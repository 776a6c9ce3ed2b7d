/*
 * One city in the address tree: its name and code plus the AreaModel list beneath it, while
 * ProvinceModel holds cities in its own list.
 */
package com.mibetra.zhidian.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel {
    private String addressName;
    private String addressCode;
    /**
     * Starts as an empty list, so getList returns null only after setList(null); callers can add
     * areas to the returned list directly.
     */
    private List<AreaModel> list = new ArrayList<>();

    public CityModel() {
    }

    public CityModel(String addressName, String addressCode) {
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

    public List<AreaModel> getList() {
        return list;
    }

    public void setList(List<AreaModel> list) {
        this.list = list;
    }
}
