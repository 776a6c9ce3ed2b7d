/*
 * Plain data holder for one region node: its id, parent id, display name and level, plus the list
 * of provinces under it.
 */
package com.mibetra.zhidian.modal;

import com.mibetra.zhidian.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class CountryModel {
    private String countryRegionId; // id
    private String parentId; // parentId
    private String addressName; // 地区名
    private int addressLevel; // 地区等级
    /**
     * Can stay null until setAreaList is called; callers should read it through getAreaList rather
     * than the field.
     */
    private List<ProvinceModel> areaList; //省列表

    /**
     * When no list has been set, this returns a new empty list each call, so items added to that
     * result are not kept on the model; call setAreaList to attach a list that persists.
     */
    public List<ProvinceModel> getAreaList() {
        if (areaList == null) {
            return new ArrayList<>();
        } else {
            return areaList;
        }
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
