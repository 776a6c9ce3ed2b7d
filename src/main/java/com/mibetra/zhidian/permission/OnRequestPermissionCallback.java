/*
 * Receives whether every permission in one request was granted.
 */
package com.mibetra.zhidian.permission;

public interface OnRequestPermissionCallback {
    void onRequestCallback(boolean allAllow);
}
