package com.selravel.yuku.alkitab.base.model;

import com.selravel.base.App;
import com.selravel.bibleread.model.BibleVersion;

import java.io.InputStream;

/**
 * A version the app offers, opened on first use. The app has one, the King James Version that
 * the build puts into the assets.
 */
public class MVersion {
	public final String shortName;
	public final String longName;
	private BibleVersion version;

	public MVersion(String shortName, String longName) {
		this.shortName = shortName;
		this.longName = longName;
	}

	public String getVersionId() {
		return shortName.toLowerCase();
	}

	/**
	 * Null when the text can't be read.
	 */
	public synchronized BibleVersion getVersion() {
		if (version == null) {
			try (InputStream in = App.context.getAssets().open(BibleVersion.ASSET)) {
				version = new BibleVersion(shortName, longName, in);
			} catch (Exception e) {
				return null;
			}
		}
		return version;
	}
}
