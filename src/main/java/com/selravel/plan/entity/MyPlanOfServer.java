package com.selravel.plan.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The part of MyPlan that is sent to the server, under the same JSON keys.
 */
public class MyPlanOfServer implements Serializable {
    @Expose
    @SerializedName("plan_id")
    public String id;
    @Expose
    @SerializedName("finish_times")
    public ArrayList<Long> finishTimeList;
    @Expose
    public int progress;
    @Expose
    @SerializedName("start_time")
    public long startTime;
}
