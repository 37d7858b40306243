/*
 * Holds the daily verse, with display helpers that fall back from explicit date fields to the
 * inherited raw date. It also converts itself into a share bean or a favorite bean, decides
 * whether a bundled local image should be used, and orders instances by date string.
 */
package com.selravel.home.model;

import com.minovex.library.base.TextUtil;
import com.selravel.base.App;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.daily.DayContent;
import com.selravel.utils.DateUtils;

import app.sync.VodNames;

import java.io.Serializable;

import kjv.bible.tik.en.R;

public class VodInfo extends DayContent implements Serializable, Comparable<VodInfo> {

    private static final long serialVersionUID = 6298106861806886269L;
    public String friendDate;
    public String fullDate;
    public String realDate;
    public boolean isNight;
    public boolean useLocalImage;
    public int localImageResId;

    /**
     * Resolves in order: an explicit `friendDate`, then a relative label for `date` (with the
     * "today" label swapped for the verse-of-today string), then the raw date if the label is
     * empty, and finally "".
     */
    public String getFriendDate() {
        if (!TextUtil.isEmpty(friendDate)) {
            return friendDate;
        }
        if (!TextUtil.isEmpty(date)) {
            String relativeDate = DateUtils.getRelativeDateLabel(App.context, date);
            if (relativeDate.equals(App.context.getString(R.string.today))) {
                relativeDate = App.context.getString(R.string.verse_of_today);
            }
            return !TextUtil.isEmpty(relativeDate) ? relativeDate : date;
        }
        return "";
    }

    /**
     * Uses `fullDate` if it is non-empty, otherwise `date`, otherwise "".
     */
    public String getFullDate() {
        if (!TextUtil.isEmpty(fullDate)) {
            return fullDate;
        } else if (!TextUtil.isEmpty(date)) {
            return date;
        }
        return "";
    }


    public ShareContentBean getShareContentBean(String source) {
        ShareContentBean bean = new ShareContentBean();
        // The image is passed through unchanged, unlike in `DodInfo`, which builds a URL first.
        bean.setImg(image);
        bean.setSource(source);
        bean.setVerse(verse);
        bean.setReference(reference);
        return bean;
    }

    @Override
    public boolean isCurrent(DayContent vodInfo) {
        return vodInfo instanceof VodInfo && super.isCurrent(vodInfo);
    }

    /**
     * Both conditions must hold: the flag must be set and the resource id must be non-zero, since
     * 0 means no resource.
     */
    public boolean isLoadLocalImage() {
        return useLocalImage && localImageResId != 0;
    }

    @Override
    public int compareTo(VodInfo o) {
        // Compares date strings lexicographically, so the result matches chronological order only
        // if the date format sorts that way.
        return date.compareTo(o.date);
    }

    public KjvFavoriteBean toKjvFavoriteBean() {
        KjvFavoriteBean bean = new KjvFavoriteBean();
        // Reads the `fullDate` field directly rather than calling `getFullDate()`, so the `date`
        // fallback does not apply here.
        bean.setTitle(fullDate);
        // The favorite type depends on the night flag.
        bean.setType(VodNames.INSTANCE.vodNameForNight(isNight));
        bean.setLocateId(locateId);
        return bean;
    }
}
