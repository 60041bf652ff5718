/*
 * Wraps the default shared preferences: reads go straight to them, while setBooleanValue writes
 * into one editor kept for the object's life, and those values stay unsaved until commit is
 * called.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * set 的值在 commit 之后才保存
 */
public class PreferencesWrapper {
    private final SharedPreferences mPrefs;
    private final SharedPreferences.Editor mEditor;

    public PreferencesWrapper(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mPrefs.edit();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        mEditor.putBoolean(key, value);
    }

    public void commit() {
        // commit writes synchronously and saves every value set since the last commit.
        mEditor.commit();
    }
}
