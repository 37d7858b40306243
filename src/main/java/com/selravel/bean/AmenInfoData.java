package com.selravel.bean;

import com.selravel.bean.dao.AmenInfoDbTable;

import java.util.List;

/**
 * One page of Amen records (one per date) from the sync server. total is the number of records in
 * this page; 0 ends the paging.
 */
public class AmenInfoData {
    public int total;
    public List<AmenInfoDbTable> amenInfoDbTables;
}
