package com.selravel.bibleread.model;

/**
 * A bookmark, note or highlight on a run of verses: one row of the Marker table. The same object
 * goes to and comes from the sync server, which sends the kind as kindType and pages by u_time
 * and obj_id.
 */
public class Marker {
	public long _id;
	public String gid;
	/** The first verse. */
	public int ari;
	public Kind kind;
	/** Bookmark title, note text, or the encoded highlight colour. */
	public String caption;
	public int verseCount;
	public long createTime;
	public long modifyTime;
	public String userId;
	public int isSycnServer;
	public int deleted;

	public int kindType;
	public long u_time;
	public String obj_id;

	public enum Kind {
		bookmark(1), note(2), highlight(3);

		public final int code;

		Kind(int code) {
			this.code = code;
		}

		/**
		 * Null for a code of no kind.
		 */
		public static Kind fromCode(int code) {
			for (Kind kind : values()) {
				if (kind.code == code) return kind;
			}
			return null;
		}
	}
}
