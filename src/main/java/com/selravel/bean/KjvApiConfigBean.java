/*
 * Holds one user's reading preferences (theme, font size, font face per platform) and five
 * reminder settings, each kept as an on flag, an hour, a minute and a modify time. Fields are
 * package-private, so code outside the package reaches them only through the plain getters and
 * setters, which store values as given with no range checks. equals and hashCode use the same 16
 * fields in the same order: the theme, the day, night, plan and quiz reminders without their
 * modify times, the Android font face, the font size and the first quiz date. All other fields
 * have no effect on equality: the challenge reminders, the iOS font face, share count, login and
 * open times and the sync flag.
 */
package com.selravel.bean;

import java.io.Serializable;

/**
 用于用户初始化一些信息，比如字体与背景
 */
public class KjvApiConfigBean implements Serializable {

	private static final long serialVersionUID = -7869924483851758191L;

	/**
	 * On flags for three of the reminders; all three are compared in equals.
	 */
	boolean planRemindIsOpen;
	boolean amenDayRemindIsOpen;
	boolean amenNightRemindIsOpen;

	/**
	 * Stored as a plain int code with no range check; it is the first field compared in equals and
	 * the first hashed.
	 */
	int bibleTheme;

	/**
	 * Boxed, so it stays null until setBibleFontSize is called. equals treats null as a value
	 * equal only to null.
	 */
	Float bibleFontSize;
	/**
	 * Not part of equals or hashCode, so beans that differ only in share count are equal.
	 */
	int shareCount;
	/**
	 * Modify times are never compared, so two beans that differ only in a timestamp are equal and
	 * have the same hash.
	 */
	long bibleThemeModifyTime;
	long bibleFontSizeModifyTime;
	/**
	 * Kept as strings exactly as set; neither one takes part in equality.
	 */
	String firstLoginTime;
	String recentOpenTime;

	long amenDayRemindModifyTime;
	int amenDayRemindTimeHour;
	int amenDayRemindTimeMinute;
	long amenNightRemindModifyTime;
	int amenNightRemindTimeHour;
	int amenNightRemindTimeMinute;
	long planRemindModifyTime;
	int planRemindTimeHour;
	int planRemindTimeMinute;
	/**
	 * transient, so Java serialization skips it and a deserialized bean reads false here until
	 * setSyncServer is called.
	 */
	transient boolean isSyncServer;
	/**
	 * Unlike the login and open time strings above, this date string is compared by content in
	 * equals.
	 */
	String firstToQuizDate;

	/**
	 * Quiz REMIND CONFIG
	 **/
	boolean quizRemindIsOpen;
	/**
	 * The quiz hour, minute and on flag take part in equality; the quiz modify time does not.
	 */
	int quizRemindTimeHour;
	int quizRemindTimeMinute;
	long quizRemindModifyTime;

	/**
	 * challenge REMIND CONFIG
	 **/
	boolean challengeRemindIsOpen;
	/**
	 * No challenge reminder field is compared or hashed, so beans that differ only here are equal.
	 */
	int challengeRemindTimeHour;
	int challengeRemindTimeMinute;
	long challengeRemindModifyTime;

	/**
	 * Starts null; unlike the iOS face below, it takes part in equals and hashCode.
	 */
	String bibleFontTypeByAndroid;

	/**
	 * Each new bean starts with this face name; it is left out of equals and hashCode.
	 */
	String bibleFontTypeByIOS = "Gentium Basic";

	long bibleFontTypeModifyTime;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}

		// The classes must match exactly, so an instance of a subclass is never equal to a
		// KjvApiConfigBean, and equals stays symmetric.
		Class<?> otherClass = obj.getClass();
		if (KjvApiConfigBean.class != otherClass) {
			return false;
		}

		KjvApiConfigBean other = (KjvApiConfigBean) obj;

		// The primitive checks come first and short-circuit, so the object fields are reached only
		// when every primitive matches. A null bibleFontTypeByAndroid, bibleFontSize or
		// firstToQuizDate in either bean equals only a null in the other.
		return !(bibleTheme != other.bibleTheme
				|| amenDayRemindTimeHour != other.amenDayRemindTimeHour
				|| amenDayRemindTimeMinute != other.amenDayRemindTimeMinute
				|| amenNightRemindTimeHour != other.amenNightRemindTimeHour
				|| amenNightRemindTimeMinute != other.amenNightRemindTimeMinute
				|| planRemindTimeHour != other.planRemindTimeHour
				|| planRemindTimeMinute != other.planRemindTimeMinute
				|| amenDayRemindIsOpen != other.amenDayRemindIsOpen
				|| amenNightRemindIsOpen != other.amenNightRemindIsOpen
				|| quizRemindIsOpen != other.quizRemindIsOpen
				|| quizRemindTimeHour != other.quizRemindTimeHour
				|| quizRemindTimeMinute != other.quizRemindTimeMinute
				|| planRemindIsOpen != other.planRemindIsOpen
				|| !same(bibleFontTypeByAndroid, other.bibleFontTypeByAndroid)
				|| !same(bibleFontSize, other.bibleFontSize)
				|| !same(firstToQuizDate, other.firstToQuizDate));
	}

	/**
	 * Two nulls are equal, a null and a non-null are not, and otherwise the first argument's
	 * equals decides. For the Float field that is Float.equals, which compares bit patterns, so
	 * NaN equals NaN and 0.0f differs from -0.0f.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Folds the same 16 fields as equals, in the same order, with the usual multiply-by-31 step;
	 * booleans count as 1 or 0, nulls as 0, and int overflow wraps silently. A newly constructed
	 * bean has every folded field at zero, false or null, so it hashes to 0.
	 */
	@Override
	public int hashCode() {
		int result = bibleTheme;
		result = 31 * result + amenDayRemindTimeHour;
		result = 31 * result + amenDayRemindTimeMinute;
		result = 31 * result + amenNightRemindTimeHour;
		result = 31 * result + amenNightRemindTimeMinute;
		result = 31 * result + planRemindTimeHour;
		result = 31 * result + planRemindTimeMinute;
		result = 31 * result + (amenDayRemindIsOpen ? 1 : 0);
		result = 31 * result + (amenNightRemindIsOpen ? 1 : 0);
		result = 31 * result + (quizRemindIsOpen ? 1 : 0);
		result = 31 * result + quizRemindTimeHour;
		result = 31 * result + quizRemindTimeMinute;
		result = 31 * result + (planRemindIsOpen ? 1 : 0);
		result = 31 * result + (bibleFontTypeByAndroid == null ? 0 : bibleFontTypeByAndroid.hashCode());
		result = 31 * result + (bibleFontSize == null ? 0 : bibleFontSize.hashCode());
		result = 31 * result + (firstToQuizDate == null ? 0 : firstToQuizDate.hashCode());
		return result;
	}

	public long getAmenDayRemindModifyTime() {
		return amenDayRemindModifyTime;
	}

	public int getAmenDayRemindTimeHour() {
		return amenDayRemindTimeHour;
	}

	public int getAmenDayRemindTimeMinute() {
		return amenDayRemindTimeMinute;
	}

	public long getAmenNightRemindModifyTime() {
		return amenNightRemindModifyTime;
	}

	public int getAmenNightRemindTimeHour() {
		return amenNightRemindTimeHour;
	}

	public int getAmenNightRemindTimeMinute() {
		return amenNightRemindTimeMinute;
	}

	public Float getBibleFontSize() {
		return bibleFontSize;
	}

	public long getBibleFontSizeModifyTime() {
		return bibleFontSizeModifyTime;
	}

	public String getBibleFontTypeByAndroid() {
		return bibleFontTypeByAndroid;
	}

	public String getBibleFontTypeByIOS() {
		return bibleFontTypeByIOS;
	}

	public long getBibleFontTypeModifyTime() {
		return bibleFontTypeModifyTime;
	}

	public int getBibleTheme() {
		return bibleTheme;
	}

	public long getBibleThemeModifyTime() {
		return bibleThemeModifyTime;
	}

	public long getChallengeRemindModifyTime() {
		return challengeRemindModifyTime;
	}

	public int getChallengeRemindTimeHour() {
		return challengeRemindTimeHour;
	}

	public int getChallengeRemindTimeMinute() {
		return challengeRemindTimeMinute;
	}

	public String getFirstLoginTime() {
		return firstLoginTime;
	}

	public String getFirstToQuizDate() {
		return firstToQuizDate;
	}

	public long getPlanRemindModifyTime() {
		return planRemindModifyTime;
	}

	public int getPlanRemindTimeHour() {
		return planRemindTimeHour;
	}

	public int getPlanRemindTimeMinute() {
		return planRemindTimeMinute;
	}

	public long getQuizRemindModifyTime() {
		return quizRemindModifyTime;
	}

	public int getQuizRemindTimeHour() {
		return quizRemindTimeHour;
	}

	public int getQuizRemindTimeMinute() {
		return quizRemindTimeMinute;
	}

	public String getRecentOpenTime() {
		return recentOpenTime;
	}

	public int getShareCount() {
		return shareCount;
	}

	public boolean isAmenDayRemindIsOpen() {
		return amenDayRemindIsOpen;
	}

	public boolean isAmenNightRemindIsOpen() {
		return amenNightRemindIsOpen;
	}

	public boolean isChallengeRemindIsOpen() {
		return challengeRemindIsOpen;
	}

	public boolean isPlanRemindIsOpen() {
		return planRemindIsOpen;
	}

	public boolean isQuizRemindIsOpen() {
		return quizRemindIsOpen;
	}

	public boolean isSyncServer() {
		return isSyncServer;
	}

	public void setAmenDayRemindIsOpen(boolean amenDayRemindIsOpen) {
		this.amenDayRemindIsOpen = amenDayRemindIsOpen;
	}

	public void setAmenDayRemindModifyTime(long amenDayRemindModifyTime) {
		this.amenDayRemindModifyTime = amenDayRemindModifyTime;
	}

	/**
	 * Any int is stored; nothing holds the hour to a clock range, and equals compares it as given.
	 */
	public void setAmenDayRemindTimeHour(int amenDayRemindTimeHour) {
		this.amenDayRemindTimeHour = amenDayRemindTimeHour;
	}

	public void setAmenDayRemindTimeMinute(int amenDayRemindTimeMinute) {
		this.amenDayRemindTimeMinute = amenDayRemindTimeMinute;
	}

	public void setAmenNightRemindIsOpen(boolean amenNightRemindIsOpen) {
		this.amenNightRemindIsOpen = amenNightRemindIsOpen;
	}

	public void setAmenNightRemindModifyTime(long amenNightRemindModifyTime) {
		this.amenNightRemindModifyTime = amenNightRemindModifyTime;
	}

	public void setAmenNightRemindTimeHour(int amenNightRemindTimeHour) {
		this.amenNightRemindTimeHour = amenNightRemindTimeHour;
	}

	public void setAmenNightRemindTimeMinute(int amenNightRemindTimeMinute) {
		this.amenNightRemindTimeMinute = amenNightRemindTimeMinute;
	}

	/**
	 * Passing null puts the field back in its unset state, which equals treats as different from
	 * every set size.
	 */
	public void setBibleFontSize(Float bibleFontSize) {
		this.bibleFontSize = bibleFontSize;
	}

	public void setBibleFontSizeModifyTime(long bibleFontSizeModifyTime) {
		this.bibleFontSizeModifyTime = bibleFontSizeModifyTime;
	}

	public void setBibleFontTypeByAndroid(String bibleFontTypeByAndroid) {
		this.bibleFontTypeByAndroid = bibleFontTypeByAndroid;
	}

	public void setBibleFontTypeByIOS(String bibleFontTypeByIOS) {
		// Replaces the starting face name; the value never affects equality.
		this.bibleFontTypeByIOS = bibleFontTypeByIOS;
	}

	public void setBibleFontTypeModifyTime(long bibleFontTypeModifyTime) {
		this.bibleFontTypeModifyTime = bibleFontTypeModifyTime;
	}

	/**
	 * Changes the equals and hashCode results, so a bean stored as a key in a hash-based
	 * collection is no longer found there after this call.
	 */
	public void setBibleTheme(int bibleTheme) {
		this.bibleTheme = bibleTheme;
	}

	public void setBibleThemeModifyTime(long bibleThemeModifyTime) {
		this.bibleThemeModifyTime = bibleThemeModifyTime;
	}

	public void setChallengeRemindIsOpen(boolean challengeRemindIsOpen) {
		this.challengeRemindIsOpen = challengeRemindIsOpen;
	}

	public void setChallengeRemindModifyTime(long challengeRemindModifyTime) {
		this.challengeRemindModifyTime = challengeRemindModifyTime;
	}

	public void setChallengeRemindTimeHour(int challengeRemindTimeHour) {
		this.challengeRemindTimeHour = challengeRemindTimeHour;
	}

	public void setChallengeRemindTimeMinute(int challengeRemindTimeMinute) {
		this.challengeRemindTimeMinute = challengeRemindTimeMinute;
	}

	public void setFirstLoginTime(String firstLoginTime) {
		this.firstLoginTime = firstLoginTime;
	}

	public void setFirstToQuizDate(String firstToQuizDate) {
		this.firstToQuizDate = firstToQuizDate;
	}

	public void setPlanRemindIsOpen(boolean planRemindIsOpen) {
		this.planRemindIsOpen = planRemindIsOpen;
	}

	public void setPlanRemindModifyTime(long planRemindModifyTime) {
		this.planRemindModifyTime = planRemindModifyTime;
	}

	public void setPlanRemindTimeHour(int planRemindTimeHour) {
		this.planRemindTimeHour = planRemindTimeHour;
	}

	public void setPlanRemindTimeMinute(int planRemindTimeMinute) {
		this.planRemindTimeMinute = planRemindTimeMinute;
	}

	public void setQuizRemindIsOpen(boolean quizRemindIsOpen) {
		this.quizRemindIsOpen = quizRemindIsOpen;
	}

	public void setQuizRemindModifyTime(long quizRemindModifyTime) {
		this.quizRemindModifyTime = quizRemindModifyTime;
	}

	public void setQuizRemindTimeHour(int quizRemindTimeHour) {
		this.quizRemindTimeHour = quizRemindTimeHour;
	}

	public void setQuizRemindTimeMinute(int quizRemindTimeMinute) {
		this.quizRemindTimeMinute = quizRemindTimeMinute;
	}

	public void setRecentOpenTime(String recentOpenTime) {
		this.recentOpenTime = recentOpenTime;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public void setSyncServer(boolean isSyncServer) {
		this.isSyncServer = isSyncServer;
	}
}
