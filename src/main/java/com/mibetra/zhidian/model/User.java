/*
 * Account profile and session data: ids, contact fields, an integer user type, a JWT string and a
 * flag named newPwd. It is Serializable, so a whole User can travel through Java serialization,
 * such as Intent extras or object streams.
 */
package com.mibetra.zhidian.model;

import java.io.Serializable;

public class User implements Serializable {
    private String userId;
    private String userAccount;
    private String userName;
    private String userPhone;
    private String userEmail;
    private int userType;
    /**
     * Has no setter, so the token changes only when a new User is parsed or deserialized.
     */
    private String jwtToken;
    private boolean newPwd;

    public User() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Only name, phone and email have setters, so these three can be edited on an existing object
     * while the other fields keep their parsed values.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public int getUserType() {
        return userType;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public boolean isNewPwd() {
        return newPwd;
    }
}
