/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with string and int
 * reads that fall back to a default and writes that store one key each.
 */
package com.telnolix.vjet1040aio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ReadWriteSharedPreferencesApp {

    private final SharedPreferences preferences;

    public ReadWriteSharedPreferencesApp(Context context, String preferencesName) {
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public String ReadParameterString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void WriteParameterString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /** An unset key reads as 0. */
    public int ReadParameterInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void WriteParameterInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
