/*
 * Holds a third-party login outcome: a success flag, an integer login type and an untyped response
 * object that callers must cast to the platform's own result type.
 */
package com.mibetra.zhidian.login.thirdplatform;

public class LoginResponse {
    private boolean success;
    private int loginType;
    private Object response;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
