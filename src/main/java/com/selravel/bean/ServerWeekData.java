package com.selravel.bean;

import com.selravel.bean.db.model.WeekData;

import java.util.List;

/**
 * One page of daily time records from the sync server. total is the number of records in this
 * page; 0 ends the paging.
 */
public class ServerWeekData {
    public int total;
    public List<WeekData> weekDataList;
}
