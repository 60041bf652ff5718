/*
 * Thin wrapper over one SharedPreferences file named after the package, opened in private mode.
 * Each call looks up the file through the current application context, so it works only after
 * AppUtils holds a context. Writes use apply, which updates memory at once and saves to disk in
 * the background, so a read right after a put sees the new value.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvitro.dianshiebookmenghuan.utils.AppUtils;

/**
 * 全局配置，存于 AppUtils.getAppContext() 的同一个 SharedPreferences 文件
 */
public class SharedPreferencesUtil {
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static SharedPreferencesUtil singleton;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        if (singleton == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (singleton == null) {
                    singleton = new SharedPreferencesUtil();
                }
            }
        }
        return singleton;
    }

    // 每次从当前 Application 取，不持有旧的 Context
    private SharedPreferences prefs() {
        Context context = AppUtils.getAppContext();
        // Android caches SharedPreferences by name, so this repeated lookup returns the same
        // in-memory instance instead of rereading the file.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // Returns defValue only when the key is absent, so a stored string is returned as it is.
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
