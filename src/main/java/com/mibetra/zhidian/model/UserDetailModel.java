/*
 * Read-only user details with a phone, a head image string, a work type name and a qualification
 * name, filled only by reflective parsing since no setters exist.
 */
package com.mibetra.zhidian.model;

public class UserDetailModel {
    private String userPhone;
    private String userHead;
    private String workTypeName;
    private String qualificationName;

    public UserDetailModel() {
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public String getQualificationName() {
        return qualificationName;
    }
}
