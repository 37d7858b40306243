/*
 * Holds one daily entry: its date, texts, image, author and counters, plus like and share actions
 * that change the in-memory counters and post events on the app event bus.
 */
package com.selravel.bean.daily;

import com.selravel.home.model.DodInfo;

import java.util.Random;

import kjv.bible.tik.en.R;
import app.event.EventBusManager;
import com.selravel.eventbus.event.DevotionSelectEvent;
import com.selravel.eventbus.event.DevotionUpdateEvent;

public class DayContent {
    public String date;
    public String reference;
    public String verse;
    public String quote;
    public String inspiration;
    public String prayer;
    public boolean iLiked;
    public boolean isAmen;
    public String image;
    public DodInfo.Author author;
    public long shareCount;
    public long likeCount;
    public String ari;
    public boolean isLoadInfo;
    public String title;
    public String id;
    public String locateId;



    /**
     * Chooses one of the two drawables at random, so repeated calls may return different images.
     */
    public int getErrorImg() {
        int[] res = new int[]{
                R.drawable.bg_vod_default_1, R.drawable.bg_vod_default_2
        };
        int resIdx = new Random().nextBoolean() ? 0 : 1;
        return res[resIdx];
    }

    public boolean isCurrent(DayContent another) {
        // This entry's date and locateId must both be non-null, and two entries match only when
        // both fields are equal.
        return date.equals(another.date) && locateId.equals(another.locateId);
    }

    public void like(boolean liked) {
        // Same as like(liked, true), so the counter changes and both events are posted.
        like(liked, true);
    }

    public void share() {
        // Only the in-memory count changes here. The posted event carries this same instance.
        shareCount++;
        EventBusManager.getDefault().post(new DevotionSelectEvent(this));
    }


    public void like(boolean liked, boolean needSave) {
        // iLiked and the update event happen even when needSave is false; only the counter change
        // and the select event are skipped. Calling like(true) twice counts twice.
        iLiked = liked;
        EventBusManager.getDefault().post(new DevotionUpdateEvent(this));
        if (!needSave) {
            return;
        }

        if (liked) {
            likeCount++;
        } else {
            likeCount--;
        }

        EventBusManager.getDefault().post(new DevotionSelectEvent(this));
    }

}
