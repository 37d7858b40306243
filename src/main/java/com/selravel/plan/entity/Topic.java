/*
 * Holds one topic with its title, description, background image, its plans and how many people
 * joined. Only the first five fields have accessors and a constructor.
 */
package com.selravel.plan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Desc 圣经方案Topic对象
 */
public class Topic implements Serializable {
    /**
     * The string used as the type of topic content.
     */
    public static final String TYPE_TOPIC = "topic";//方案内容的类别
    public Long objectId;                               //objectId
    public String id;                               //topic Id
    public String title;                                //topic 标题
    public String desc;                                 //topic 的描述
    public String figure;                               //topic的背景图片
    /**
     * Has no accessors and no constructor sets it, so it is null until assigned directly.
     */
    public ArrayList<Plan> planList;                    //计划列表
    /**
     * Has no accessors and no constructor sets it, so it stays 0 until assigned directly.
     */
    public long joinCount;                              //加入此方案的人数
    private static final long serialVersionUID = -7179561452898677257L;

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFigure() {
        return figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    /**
     * Sets only the five basic fields, leaving planList null and joinCount 0.
     */
    public Topic(Long objectId, String id, String title, String desc, String figure) {
        this.objectId = objectId;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.figure = figure;
    }

    public Topic() {
    }
}
