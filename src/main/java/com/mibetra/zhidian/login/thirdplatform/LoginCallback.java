/*
 * Receives a third-party login result, delivered by ThirdLoginUtil.onEvent.
 */
package com.mibetra.zhidian.login.thirdplatform;

public interface LoginCallback {
    void onCallback(LoginResponse response);
}
