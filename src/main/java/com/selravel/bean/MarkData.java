package com.selravel.bean;

import com.selravel.bibleread.model.Marker;

import java.util.List;

/**
 * One page of bookmarks, notes and highlights from the sync server. total is the number of records
 * in this page; 0 ends the paging.
 */
public class MarkData {
    public int total;
    public List<Marker> markList;
}
