/*
 * Read-only company record with an id, name and logo, filled only by reflective parsing such as
 * Gson, since it has no setters.
 */
package com.mibetra.zhidian.model;

public class CompanyModel {
    private String companyId;
    private String companyName;
    private String companyLogo;

    public CompanyModel() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }
}
