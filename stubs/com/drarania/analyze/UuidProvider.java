// Stands in for the maker's analytics SDK device id: one random UUID per install, kept in SharedPreferences.
package com.drarania.analyze;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UuidProvider {
    private static final UuidProvider instance = new UuidProvider();
    private String uuid;

    private UuidProvider() {
    }

    public static UuidProvider getInstance() {
        return instance;
    }

    public synchronized String getUuid(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences("analytics_uuid", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }
}
