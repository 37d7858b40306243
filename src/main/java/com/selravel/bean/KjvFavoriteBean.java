/*
 * Holds one synced favourite record, including a locate id that Gson reads and writes under the
 * key locate_id. equalFavorite matches it against a Favourite database row, and toQuoteLikeData
 * builds a QuoteLikeData from it, taking quote text from QuoteMoodManager and the user id from
 * FavoriteSyncRepository.
 */
package com.selravel.bean;

import com.google.gson.annotations.SerializedName;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.db.model.QuoteLikeData;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.utils.DateUtils;

import app.quote.mood.QuoteMoodManager;
import app.sync.VodNames;

import java.io.Serializable;

public class KjvFavoriteBean  implements Serializable {
	
	private static final long serialVersionUID = -7869924483851758191L;

	public static final int ADD = 0;
	public static final int DELETE = 1;
	
	String title;
  String obj_id;
	String type;
	long u_time;
	long update_time;
	
	int isSycnServer = 0;
	int deleted;
	
	// userd to location
	@SerializedName("locate_id")
	String locateId;

	/**
	 * The expected type is DOD unless the row's type is vod in any case; then VodNames maps the
	 * row's isNight code to a name. This bean's type must equal that name, ignoring case. title
	 * must be non-null, because its equals is called.
	 */
	public boolean equalFavorite(Favourite favourite) {
		String vodType = "DOD";

		if ("vod".equalsIgnoreCase(favourite.type)) {
			vodType =VodNames.INSTANCE.vodNameForCode(favourite.isNight);
		}

		boolean sameTitle = title.equals( favourite.getTitle());
		boolean sameDeleted = getDeleted() ==favourite.getDeleted();
		boolean sameVodType = vodType.equalsIgnoreCase(type);
		return (sameTitle && sameDeleted && sameVodType);
	}

	public int getDeleted() {
		return deleted;
	}
	
	public int getIsSycnServer() {
		return isSycnServer;
	}

	public String getLocateId() {
		return locateId;
	}
	
	public String getObj_id() {
		return obj_id;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}
	
	public long getU_time() {
		return u_time;
	}
	
	public long getUpdate_time() {
		return update_time;
	}
	
	/**
	 * Exact, case-sensitive match, unlike the case-insensitive type check in equalFavorite.
	 */
	public boolean isVodNight() {
		return "VOD_NIGHT".equals(type);
	}
	
	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}
	
	public void setIsSycnServer(int isSycnServer) {
		this.isSycnServer = isSycnServer;
	}
	
	public void setLocateId(String locateId) {
		this.locateId = locateId;
	}
	
	public void setObj_id(String obj_id) {
		this.obj_id = obj_id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setU_time(long u_time) {
		this.u_time = u_time;
	}
	
	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}


	/**
	 * update_time feeds millDate as a decimal string and date in the yyyyMMdd HH:mm:ss format; the
	 * deleted value becomes the like field. Title and ref are copied only when QuoteMoodManager
	 * finds this title.
	 */
	public QuoteLikeData toQuoteLikeData(){
		QuoteLikeData quoteLikeData=new QuoteLikeData();
		quoteLikeData.setQuoteId(getTitle());
		quoteLikeData.setMillDate(String.valueOf(getUpdate_time()));
		quoteLikeData.setDate(DateUtils.formatLongMillis(getUpdate_time(),"yyyyMMdd HH:mm:ss"));
		String userId=FavoriteSyncRepository.getCurrentUserId();
		quoteLikeData.setUserId(userId);
		quoteLikeData.setLike(getDeleted());
		QuoteLikeData quote=QuoteMoodManager.INSTANCE.findQuoteLike(getTitle());
		if(quote!=null){
			quoteLikeData.setTitle(quote.title);
			quoteLikeData.setRef(quote.ref);
		}
		// the first character of the quote id is the mood status
		quoteLikeData.setMoodStatus(Integer.parseInt(getTitle().substring(0,1)));
		return quoteLikeData;
	}
}
