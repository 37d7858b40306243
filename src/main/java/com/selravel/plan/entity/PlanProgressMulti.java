/*
 * Holds one row of a multi-type plan progress list: getItemType returns type to pick the layout,
 * and each constructor attaches the plan alone, a verse with the plan, or the plan with its book
 * list. Payloads a constructor does not take stay null.
 */
package com.selravel.plan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Des 计划进度列表的多类型条目
 */
public class PlanProgressMulti implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    public PlanVerse verse; //经文内容
    public MyPlan myPlan;
    public int type; //ItemType
    public ArrayList<PlanBook> bookArrayList; //包含的书及章节信息

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Leaves verse, myPlan and bookArrayList null, so a row built this way must not read them.
     */
    public PlanProgressMulti(int type) {
        this.type = type;
    }

    public PlanProgressMulti(int type, MyPlan myPlan) {
        this.type = type;
        this.myPlan = myPlan;
    }

    public PlanProgressMulti(int type, PlanVerse verse, MyPlan myPlan) {
        this.type = type;
        this.verse = verse;
        this.myPlan = myPlan;
    }

    public PlanProgressMulti(int type, MyPlan myPlan, ArrayList<PlanBook> bookArrayList) {
        this.type = type;
        this.myPlan = myPlan;
        this.bookArrayList = bookArrayList;
    }
}
