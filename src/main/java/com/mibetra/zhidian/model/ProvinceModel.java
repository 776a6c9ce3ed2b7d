/*
 * Top of the address tree: a province's name and code with its CityModel list, and each city
 * carries its own AreaModel list in turn.
 */
package com.mibetra.zhidian.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {
    private String addressName;
    private String addressCode;
    /**
     * Initialized empty, so a province with no cities returns an empty list; setCitys replaces the
     * list instead of merging into it.
     */
    private List<CityModel> citys = new ArrayList<>();

    public ProvinceModel() {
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

    public List<CityModel> getCitys() {
        return citys;
    }

    public void setCitys(List<CityModel> citys) {
        this.citys = citys;
    }
}
