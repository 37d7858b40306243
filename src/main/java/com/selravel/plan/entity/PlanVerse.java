package com.selravel.plan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc 计划章节经文对象
 */
public class PlanVerse implements Serializable {
    /**
     * Holds one day's reading of a plan: title, reference, verse text, prayer, thoughts, image and
     * reading range, with getters and setters for most fields. With no declared serialVersionUID,
     * Java serialization derives one from the class's shape, so adding or removing fields changes
     * it.
     */
    public Long objectId;                           //objectId
    public String id;                               //经文的Id，如计划Id+“_”+第几天，如 advent_01
    public String planId;                           //计划Id
    public String title;                            //经文的标题
    public String reference;                        //经文的描述，为书籍的名称，如 创世记45: 12-13
    public String img;                              //经文图片url
    public String verse;                            //经文内容
    public String prayer;                           //经文祷告文
    public String date;                             //日期
    public String ari;                              //经文阅读描述，如1001001_1001005 至 1001008
    public String thoughts;                         //经文想法
    public List<String> referenceList;               //经文参考
    public boolean isProVersion;                      //是否为Pro版本的经文
    /**
     * Set by the full constructor and reachable through its getter and setter.
     */
    public int step;
    /**
     * Has no accessors and the constructor does not set it, so it stays 0 unless set by direct
     * field access.
     */
    public int totalDays;

    public PlanVerse() {
    }

    /**
     * The parameter order differs from field order (isProVersion and img come before title), so
     * callers must follow this list; totalDays is left at 0.
     */
    public PlanVerse(Long objectId, String id, String planId, boolean isProVersion, String img, String title, String reference, String verse, String prayer, String date, String ari, String thoughts, List<String> referenceList, int step) {
        this.objectId = objectId;
        this.id = id;
        this.planId = planId;
        this.isProVersion = isProVersion;
        this.img = img;
        this.title = title;
        this.reference = reference;
        this.verse = verse;
        this.prayer = prayer;
        this.date = date;
        this.ari = ari;
        this.thoughts = thoughts;
        this.referenceList = referenceList;
        this.step = step;
    }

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

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public boolean getIsProVersion() {
        return isProVersion;
    }

    public void setIsProVersion(boolean isProVersion) {
        this.isProVersion = isProVersion;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVerse() {
        return verse;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public String getPrayer() {
        return prayer;
    }

    public void setPrayer(String prayer) {
        this.prayer = prayer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAri() {
        return ari;
    }

    public void setAri(String ari) {
        this.ari = ari;
    }

    public String getThoughts() {
        return thoughts;
    }

    public void setThoughts(String thoughts) {
        this.thoughts = thoughts;
    }

    public List<String> getReferenceList() {
        // Returns the stored list itself, not a copy, so changes through it alter this verse.
        return referenceList;
    }

    public void setReferenceList(List<String> referenceList) {
        this.referenceList = referenceList;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
