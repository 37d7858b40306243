package com.selravel.plan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Desc 圣经计划对象（主题计划或读书计划），来自计划目录
 */
public class Plan implements Serializable {
    public static final String TYPE_BOOK = "book";     //读书计划, 每天读几章
    public String id;                                   //计划Id
    public String topicId;                              //所属 topic 的 Id
    public String title;                                //计划标题
    public String desc;                                 //计划描述
    public String figure;                               //计划封面图片
    public String background;                           //计划背景图片
    public String type;                                 //Topic.TYPE_TOPIC 或 TYPE_BOOK
    public int totalDays;                               //计划总天数
    public long joinCount;                              //加入此计划的人数
    public ArrayList<PlanVerse> verseList;              //主题计划: 每天一段经文
    public ArrayList<ArrayList<PlanBook>> bookList;     //读书计划: 每天要读的章节
    private static final long serialVersionUID = 4120338714459214310L;

    public Plan() {
    }
}
