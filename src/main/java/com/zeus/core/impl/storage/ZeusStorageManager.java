/*
 * Wraps one private SharedPreferences file that init opens. Until init runs, getBoolean returns
 * false and putBoolean drops the write. Missing keys read as false.
 */
package com.zeus.core.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own key-value storage.
 */
public class ZeusStorageManager {

    private static final String PREFERENCES_NAME = "zeus_sdk_storage";

    private static final ZeusStorageManager sInstance = new ZeusStorageManager();

    private SharedPreferences mPreferences;

    public static ZeusStorageManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return mPreferences != null && mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        if (mPreferences != null) {
            // apply updates the in-memory value at once and writes it to disk in the background.
            mPreferences.edit().putBoolean(key, value).apply();
        }
    }

}
