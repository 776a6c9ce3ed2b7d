/*
 * Stores and reads typed values in one private SharedPreferences file, named by
 * ZHIDIAN_PREFERENCE, through static put and get pairs for int, String, boolean and long. Each
 * call fetches the file from the given Context again, so the class itself holds no state. The
 * public key constants name the entries that callers use. Writes go through apply(), so the
 * in-memory copy changes at once and the disk copy later, and a read right after a write in the
 * same process sees the new value.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具类
 */
public class ZhidianPreferences {
    /**
     * File name shared by every method. Changing it would make all stored values unreachable,
     * because reads would then open a different, empty file.
     */
    private static final String ZHIDIAN_PREFERENCE = "zhidian";

    public static final String USER = "user";
    public static final String LANGUAGE = "indexLanguage";
    public static final String TOKEN = "token";
    public static final String USER_ID = "userId";
    public static final String USER_AGREEMENT_CHECK = "isLoginAgree";

    public static final String LOCATION_PERMISSIONS = "LOCATION_PERMISSIONS";
    public static final String CALL_PERMISSIONS = "CALL_PERMISSIONS";
    public static final String CONTACTS_PERMISSIONS = "CONTACTS_PERMISSIONS";
    public static final String SCAN_PERMISSIONS = "SCAN_PERMISSIONS";
    public static final String STORAGE_PERMISSIONS = "STORAGE_PERMISSIONS";
    public static final String COLLECT_LOG_ID = "collectLogId";
    public static final String COLLECT_LOG_FLAG = "collectLogFlag";
    public static final String IS_AGREE_YS_AND_XY = "is_agree_ys_and_xy";
    public static final String PUSH_ALIAS = "pushAlias";

    /**
     * Writes asynchronously with apply(). The method returns before the value reaches disk and
     * gives no success result.
     */
    public static void PutInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(
                ZHIDIAN_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).apply();
    }

    /**
     * The third parameter is the default returned when the key is missing, not a value to store. A
     * key saved as another type makes the platform throw ClassCastException.
     */
    public static int GetInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(ZHIDIAN_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getInt(key, value);
    }

    public static void PutString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(ZHIDIAN_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * Returns the given default, which may be null, when the key is absent.
     */
    public static String GetString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(ZHIDIAN_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getString(key, value);
    }

    public static void PutBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                ZHIDIAN_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean GetBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(ZHIDIAN_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getBoolean(key, value);
    }

    /**
     * Pairs with putLong below. A key stored through PutInt cannot be read here, because the
     * stored types differ and the platform throws ClassCastException.
     */
    public static long getLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(ZHIDIAN_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getLong(key, value);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(ZHIDIAN_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).apply();
    }
}
