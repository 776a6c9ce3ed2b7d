/*
 * Holds app-wide session values as static accessors, most of them reading and writing named
 * entries through ZhidianPreferences with the application context from ZhidianApp, so those values
 * outlive the process. Login state is derived from the stored token alone. A user object is kept
 * as JSON under "user" and mirrored in a static field that is loaded lazily on first use; the user
 * setters edit that cached object and write it back as a whole. The China flag and sessionId live
 * only in memory.
 */
package com.mibetra.zhidian;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.pub.ZhidianPreferences;

import org.json.JSONException;

public class GlobalObj {

    /**
     * Held only in memory; nothing in this class sets or persists it.
     */
    public static String sessionId;

    /**
     * Held only in memory, so it starts as true in each new process until setChina changes it.
     */
    private static boolean isChina = true;

    //判断是否登录
    public static boolean IsLogin() {
        // A stored token that is null or empty counts as logged out, so setToken with an empty
        // string ends the login as seen by every caller of this check.
        return !TextUtils.isEmpty(getToken());
    }

    public static String getUserId() {
        return ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "userId", "");
    }

    public static void setUserId(String userId) {
        ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "userId", userId);
    }

    /**
     * Cache of the stored user; it stays null while nothing usable is stored, so each later access
     * retries the read.
     */
    private static User user;

    @Deprecated
    private static void refreshUser() {
        // Reads only while the cache is empty; with an empty stored string Gson yields null and
        // the cache stays null.
        if (user == null) {
            final Gson gson = new Gson();
            user = gson.fromJson(ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "user", ""), User.class);
        }
    }

    @Deprecated
    public static User getUser() {
        refreshUser();
        return user;
    }

    public static String getPublicCloudApiPrefix() {
        return ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "publicCloudApiPrefix", "");
    }

    public static void setPublicCloudApiPrefix(String name) {
        ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "publicCloudApiPrefix", name);
    }

    public static String getRoutingH5Prefix() {
        return ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "routingH5Prefix", "");
    }

    public static void setRoutingH5Prefix(String name) {
        ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "routingH5Prefix", name);
    }

    public static String getInterPublicCloudApiPrefix() {
        return ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "internationalPublicCloudApiPrefix", "");
    }

    public static void setInterPublicCloudApiPrefix(String name) {
        ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "internationalPublicCloudApiPrefix", name);
    }

    public static String getInterRoutingH5Prefix() {
        return ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "internationalRoutingH5Prefix", "");
    }

    public static void setInterRoutingH5Prefix(String name) {
        ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "internationalRoutingH5Prefix", name);
    }


    public static String getToken() {
        return ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "token", "");
    }

    public static void setToken(String token) {
        ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "token", token);
    }

    public static boolean getGrant(String moduleCode) {
        // The module code itself is the preference key, and a code never written reads as false.
        return ZhidianPreferences.GetBoolean(ZhidianApp.getInstance().getApplicationContext(), moduleCode, false);
    }

    public static void setGrant(String moduleCode, boolean isGrant) {
        ZhidianPreferences.PutBoolean(ZhidianApp.getInstance().getApplicationContext(), moduleCode, isGrant);
    }

    public static String getPushAlias() {
        return ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "pushAlias", "");
    }

    public static void setPushAlias(String pushAlias) {
        ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "pushAlias", pushAlias);
    }

    public static void setCollectLogFlag(boolean collectLogFlag) {
        ZhidianPreferences.PutBoolean(ZhidianApp.getInstance().getApplicationContext(), "collectLogFlag", collectLogFlag);
    }

    public static boolean getCollectLogFlag() {
        return ZhidianPreferences.GetBoolean(ZhidianApp.getInstance().getApplicationContext(), "collectLogFlag", false);
    }

    public static void setCollectLogId(String collectLogId) {
        ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "collectLogId", collectLogId);
    }

    public static String getCollectLogId() {
        return ZhidianPreferences.GetString(ZhidianApp.getInstance().getApplicationContext(), "collectLogId", "");
    }

    @Deprecated
    public static void setUserPhone(String userPhone) {
        refreshUser();
        // With no cached or stored user the new phone number is dropped; the same holds for the
        // other user setters below.
        if (user != null) {
            user.setUserPhone(userPhone);
            setUser(user);
        }
    }

    @Deprecated
    public static void setUser(User _user) {
        // The cache is replaced before persisting, so if serialization throws, the in-memory user
        // differs from the stored JSON.
        user = _user;
        if (user != null) {
            try {
                ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "user", GsonUtil.parseRequestToJson(user).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Clearing writes an empty string, which refreshUser then reads back as no user.
            ZhidianPreferences.PutString(ZhidianApp.getInstance().getApplicationContext(), "user", "");
        }
    }

    @Deprecated
    public static void setUserEmail(String userEmail) {
        refreshUser();
        if (user != null) {
            user.setUserEmail(userEmail);
            setUser(user);
        }
    }

    @Deprecated
    public static String getUserName() {
        refreshUser();
        return user != null ? user.getUserName() : "";
    }

    @Deprecated
    /**
     * 设置用户名
     */
    public static void setUserName(String userName) {
        refreshUser();
        if (user != null) {
            user.setUserName(userName);
            setUser(user);
        }
    }

    @Deprecated
    public static int getUserType() {
        refreshUser();
        if (user != null) {
            return user.getUserType();
        }
        // Returns 0 when no user is cached or stored.
        return 0;
    }

    public static boolean isChina() {
        return isChina;
    }

    public static void setChina(boolean china) {
        isChina = china;
    }
    /**
     * 是否同意隐私政策和用户协议
     */
    public static void saveIsAgreeYSAndXY() {
        // Only ever stores true; nothing in this class clears the agreement once it is saved.
        ZhidianPreferences.PutBoolean(ZhidianApp.getInstance().getApplicationContext(), "is_agree_ys_and_xy", true);
    }
    public static boolean getIsAgreeYSAndXY() {
        return ZhidianPreferences.GetBoolean(ZhidianApp.getInstance().getApplicationContext(), "is_agree_ys_and_xy",false);
    }

}
