package com.selravel.bean;

import com.selravel.bean.locate.LocateIdMigration;

/**
 * Brings the stored daily data (favourites and amen records) to the current locate ids at start.
 * The migration runs once, off the calling thread, and marks itself done in "transfer_daily_data".
 */
public class BeanDataManager {

    public static final BeanDataManager instance = new BeanDataManager();

    public void load() {
        LocateIdMigration.INSTANCE.runMigration(false);
    }
}
