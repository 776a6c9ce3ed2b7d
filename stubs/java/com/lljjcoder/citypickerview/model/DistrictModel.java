// Stand-in for CityPicker's district model (not served on Maven Central).
package com.lljjcoder.citypickerview.model;

public class DistrictModel {
    private final String name;
    private final String zipcode;

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }
}
