/*
 * Stand-in for com.tencent.mmkv.MMKV, whose native library does not load on the JVM: the members
 * util/MMKVStore calls, keeping each value in the app's own SharedPreferences. initialize must run
 * first; the Application class does it.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static final MMKV defaultInstance = new MMKV();
    private static Context appContext;

    private MMKV() {}

    /** Binds the store to the app's storage; a later call rebinds it. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath();
    }

    /** The default instance. */
    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("MMKV.initialize was not called");
        return defaultInstance;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
    }

    /** Encodes a string. */
    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    /** Decodes a string. */
    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** Encodes an int. */
    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    /** Decodes an int. */
    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /** Encodes a long. */
    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    /** Decodes a long. */
    public long decodeLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    /** Encodes a float. */
    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    /** Decodes a float. */
    public float decodeFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    /** Encodes a boolean. */
    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    /** Decodes a boolean. */
    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /** Encodes a double by its bits. */
    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    /** Decodes a double. */
    public double decodeDouble(String key, double defaultValue) {
        return Double.longBitsToDouble(prefs().getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    /** Removes a key. */
    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }

    /** Tells whether a key is stored. */
    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }
}
