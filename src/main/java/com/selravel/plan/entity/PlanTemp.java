/*
 * Carries plan data in public fields with no logic or accessors; bookList nests a list of PlanBook
 * inside each outer element, next to the flat verseList.
 */
package com.selravel.plan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Desc 计划的临时数据
 */

public class PlanTemp implements Serializable {
    public String planId;
    public String topicId;
    public String planTitle;
    public String planDescription;
    public int index;
    public int planIndex;
    public int planCount;
    public long joinCount;
    public String planType;
    public String topicType;
    public String figure;
    public ArrayList<PlanVerse> verseList;
    public ArrayList<ArrayList<PlanBook>> bookList;
    private static final long serialVersionUID = -329739931633868906L;

}
