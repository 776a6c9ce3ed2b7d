/*
 * Holds one country of an address hierarchy: its id, parent id, name, level and the list of
 * provinces under it. getAreaList returns a new empty list when none was set, so callers can
 * iterate without a null check. Items added to that empty list are not stored on the model.
 */
package com.mibetra.zhidian.model;

import java.util.ArrayList;
import java.util.List;

public class CountryModel {
    private int addressLevel;

    private List<ProvinceModel> areaList;

    private String countryRegionId;

    private String parentId;

    private String addressName;

    public List<ProvinceModel> getAreaList() {
        return areaList == null? new ArrayList<ProvinceModel>() : areaList;
    }

    public void setAreaList(List<ProvinceModel> areaList) {
        this.areaList = areaList;
    }

    public String getCountryRegionId() {
        return countryRegionId;
    }

    public void setCountryRegionId(String countryRegionId) {
        this.countryRegionId = countryRegionId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public int getAddressLevel() {
        return addressLevel;
    }

    public void setAddressLevel(int addressLevel) {
        this.addressLevel = addressLevel;
    }
}
