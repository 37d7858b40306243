/*
 * Holds one row for a multi-type list adapter: getItemType returns type, which picks the row's
 * layout, and each constructor fills one payload (a topic, one plan, a plan list or an
 * ongoing-plan count). Only the Topic constructor sets type itself, to TYPE_TOPIC; the others take
 * it from the caller.
 */
package com.selravel.plan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc 方案实体对象
 * 类型  方案名称  描述  所包含的方案列表
 */

public class MultiEntity implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    public int type; // 用哪个item 展示
    public Topic topic; // topic 对象
    public MyPlan myPlan; // MyPlan 对象
    public int onGoingPlanNumber;  //正在进行的计划数量
    public List<MyPlan> myPlanArrayList; //计划列表

    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_BOTTOM = 2;

    /**
     * Leaves type at 0, which matches neither constant, and all payloads null or 0.
     */
    public MultiEntity() {
    }

    @Override
    public int getItemType() {
        return type;
    }

    public MultiEntity(Topic topic) {
        this.topic = topic;
        this.type = TYPE_TOPIC;
    }

    public MultiEntity(int onGoingPlanNumber, int type) {
        this.onGoingPlanNumber = onGoingPlanNumber;
        this.type = type;
    }

    public MultiEntity(MyPlan myPlan, int type) {
        this.myPlan = myPlan;
        this.type = type;
    }

    public MultiEntity(List<MyPlan> myPlanArrayList, int type) {
        this.myPlanArrayList = myPlanArrayList;
        this.type = type;
    }

    public MultiEntity(int type) {
        this.type = type;
    }
}
