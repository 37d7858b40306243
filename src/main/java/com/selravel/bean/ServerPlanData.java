package com.selravel.bean;

import com.selravel.plan.entity.MyPlan;

import java.util.List;

/**
 * One page of plans from the sync server. total is the number of records in this page; 0 ends the
 * paging.
 */
public class ServerPlanData {
    public int total;
    public List<MyPlan> myPlans;
}
