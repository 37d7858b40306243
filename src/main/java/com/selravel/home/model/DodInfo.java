/*
 * Daily content that converts itself into a bean for sharing or a bean for favorites, using the
 * inherited image, reference, date and locate id fields.
 */
package com.selravel.home.model;

import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.daily.DayContent;
import com.selravel.bean.daily.DodRepository;

import java.io.Serializable;

public class DodInfo extends DayContent implements Serializable {

    private static final long serialVersionUID = -6166970642876446910L;

    public ShareContentBean getShareContentBean(String source) {
        ShareContentBean bean = new ShareContentBean();
        // The stored image value is turned into a URL by `DodRepository`. The verse is left empty,
        // so the share card carries only the image and the reference.
        bean.setImg(DodRepository.getInstance().buildImageUrl(image));
        bean.setSource(source);
        bean.setVerse("");
        bean.setReference(reference);
        return bean;
    }

    @Override
    public boolean isCurrent(DayContent dayContent) {
        // The `instanceof` guard means a different kind of day content is never treated as
        // current, even if the parent comparison would match.
        return dayContent instanceof DodInfo && super.isCurrent(dayContent);
    }

    public KjvFavoriteBean toKjvFavoriteBean() {
        KjvFavoriteBean bean = new KjvFavoriteBean();
        bean.setTitle(date);
        // The favorite's title is the raw date, and its type is always "DOD".
        bean.setType("DOD");
        bean.setLocateId(locateId);
        return bean;
    }

    public static class Author implements Serializable{
        private static final long serialVersionUID = -1352858085778912837L;
        public String name;
        public String avatar;
    }
}
