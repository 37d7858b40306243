package com.drarania.purchase;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The library's own small store over SharedPreferences.
 */
public class SharedProxy {
    private static final String DEFAULT_NAME = "drarania_purchase";
    private static SharedProxy defaultSharedProxy;

    private final SharedPreferences sharedPreferences;

    private SharedProxy(Context context, String name) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SharedProxy getDefaultSharedProxy(Context context) {
        if (defaultSharedProxy == null) {
            defaultSharedProxy = new SharedProxy(context, DEFAULT_NAME);
        }
        return defaultSharedProxy;
    }

    /**
     * Never null: an empty set when nothing is stored. The returned set must not be changed.
     */
    public Set<String> getStringSet(String key) {
        return sharedPreferences.getStringSet(key, new HashSet<>());
    }

    public void setStringSet(String key, Set<String> values) {
        sharedPreferences.edit().putStringSet(key, values).apply();
    }
}
