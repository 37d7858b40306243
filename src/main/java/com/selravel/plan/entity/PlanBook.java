package com.selravel.plan.entity;

import java.io.Serializable;

/**
 * Desc 读书计划中某一天要读的一章
 */
public class PlanBook implements Serializable {
    public String id;                                   //书的序号(从0起, 同 BibleIndexUtils)*1000+章, 如 42001 为约翰福音第1章
    public String title;                                //显示的章节名称, 如 John 1
    private static final long serialVersionUID = -2280921694385160813L;

    public PlanBook() {
    }
}
