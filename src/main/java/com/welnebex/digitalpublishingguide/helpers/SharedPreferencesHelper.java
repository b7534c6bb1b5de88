/*
 * Wraps one private preferences file with typed getters and setters; each read falls back to a
 * default when the key is absent, and each write goes through its own editor and is applied
 * asynchronously.
 */
package com.welnebex.digitalpublishingguide.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small stored values, such as the device id, the platform type and reading positions.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("jenga_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Null for an absent key, which RepositoryContainer reads as "not yet stored".
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but a read right after it already sees the new
        // value in memory.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // Zero for a key never saved.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
