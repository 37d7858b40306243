/*
 * Holds the user's ongoing and finished MyPlan lists, each starting as an empty list.
 */
package com.selravel.plan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 用户正在进行和已完成的计划, 由 PlanDataLoader 填充
 */
public class LessonPlanData {
    public List<MyPlan> onGoingPlans = new ArrayList<>();
    public List<MyPlan> finishedPlans = new ArrayList<>();
}
