/*
 * Thin static wrappers over MMKV.defaultMMKV(), fetched on every call, so MMKV must be initialized
 * first; JYMyApplication does that in onCreate.
 */
package com.talrevo.base.yuts;

import com.tencent.mmkv.MMKV;

/**
 * Key-value settings in the default MMKV store.
 */
public final class YMmkvUtils {
    private YMmkvUtils() {
    }

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    public static void set(String key, String value) {
        kv().encode(key, value);
    }

    public static void set(String key, boolean value) {
        kv().encode(key, value);
    }

    public static void set(String key, int value) {
        kv().encode(key, value);
    }

    /**
     * Writes exactly as set(String, int) does.
     */
    public static void setInt(String key, int value) {
        kv().encode(key, value);
    }

    /** The stored text, or null when nothing is stored under the key. */
    public static String getString(String key) {
        return kv().decodeString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return kv().decodeString(key, defaultValue);
    }

    /**
     * A key that was never written reads as 0.
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return kv().decodeInt(key, defaultValue);
    }

    /**
     * The default comes back when nothing is stored under the key.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return kv().decodeBool(key, defaultValue);
    }
}
