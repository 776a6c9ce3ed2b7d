/*
 * Read-only pair of a country name and its phone code, set only through reflection such as Gson.
 */
package com.mibetra.zhidian.model;

public class CountryPhoneCodeModel {
    private String name;
    private String code;

    public CountryPhoneCodeModel() {
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
