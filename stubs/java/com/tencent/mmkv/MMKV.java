package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.function.Supplier;

/**
 * Stand-in for Tencent MMKV, whose native library cannot load on a desktop JVM: the members the app calls, backed by
 * SharedPreferences.
 */
public final class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must run once (the application does it) before any instance is asked for; returns the store's folder. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        defaultInstance = null;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return read(() -> prefs.getString(key, defaultValue), defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return read(() -> prefs.getInt(key, defaultValue), defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return read(() -> prefs.getBoolean(key, defaultValue), defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    /** A read of a key that holds a value of another type gives the default, as MMKV does. */
    private static <T> T read(Supplier<T> get, T defaultValue) {
        try {
            return get.get();
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
