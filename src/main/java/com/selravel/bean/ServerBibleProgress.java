package com.selravel.bean;

import com.selravel.bean.dao.BibleReadInfoDbTable;

import java.util.List;

/**
 * One page of Bible reading progress (one record per book) from the sync server. total is the
 * number of records in this page; 0 ends the paging.
 */
public class ServerBibleProgress {
    public int total;
    public List<BibleReadInfoDbTable> bibleReadInfoDbTables;
}
