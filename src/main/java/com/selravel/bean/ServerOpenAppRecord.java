package com.selravel.bean;

import com.selravel.bean.db.model.OpenAppRecord;

import java.util.List;

/**
 * One page of open-app records from the sync server, newest date first; an empty page ends the
 * paging.
 */
public class ServerOpenAppRecord {
    private List<OpenAppRecord> openAppRecords;

    public List<OpenAppRecord> getOpenAppRecords() {
        return openAppRecords;
    }
}
