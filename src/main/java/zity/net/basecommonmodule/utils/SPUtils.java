/*
 * Thin wrapper over the SharedPreferences file named spUtils. Every getInstance call builds a new
 * wrapper over the same file, so a value written through one wrapper is visible through any other.
 * Writes use apply, which updates memory at once and saves to disk in the background. Reads fall
 * back to -1, "" or false for missing keys, and the tests treat userId -1 as logged out.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * SharedPreferences 工具（文件 spUtils）。整型缺省 -1（userId 为 -1 即未登录），字符串缺省 ""。
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, List<String> value) {
        // The list is stored as a set, so duplicates are dropped: ["a", "b", "a"] keeps two
        // entries. Passing null removes the key.
        sp.edit().putStringSet(key, value == null ? null : new LinkedHashSet<>(value)).apply();
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * Reading a key that was stored with another type, such as a long put here, throws
     * ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
