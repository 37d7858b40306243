package com.minovex.push.local.data.db;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Room database of the local pushes (tables push and push_content, schema version 2).
 * PushDatabase_Impl is its generated implementation.
 */
public abstract class PushDatabase extends RoomDatabase {
    public abstract PushDao pushDao();

    /**
     * Newer Room generates an override of this; room-runtime 2.2.5 does not declare it.
     */
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }
}
