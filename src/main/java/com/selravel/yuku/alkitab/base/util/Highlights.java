package com.selravel.yuku.alkitab.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The colour of a highlight, kept in the caption of its marker as {"c": rgb}, with the offsets
 * "ps" and "pe" when only part of the verse text is highlighted.
 */
public class Highlights {

	public static class Info {
		public int colorRgb;
		/** Null when the whole verse is highlighted. */
		public Partial partial;

		public static class Partial {
			public int startOffset;
			public int endOffset;
		}
	}

	public static String encode(int colorRgb) {
		try {
			return new JSONObject().put("c", colorRgb).toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public static String encode(int colorRgb, int startOffset, int endOffset) {
		try {
			return new JSONObject().put("c", colorRgb).put("ps", startOffset).put("pe", endOffset).toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Null when the caption holds no colour.
	 */
	public static Info decode(String caption) {
		try {
			JSONObject o = new JSONObject(caption);
			Info info = new Info();
			info.colorRgb = o.getInt("c");
			if (o.has("ps")) {
				info.partial = new Info.Partial();
				info.partial.startOffset = o.getInt("ps");
				info.partial.endOffset = o.getInt("pe");
			}
			return info;
		} catch (Exception e) {
			return null;
		}
	}
}
