package com.selravel.yuku.alkitab.base.model;

import app.core.bible.data.state.MarkerDbHelper;

/**
 * Makes the shared reader model that AppStartup installs as MarkerDbHelper.instance.
 */
public class ModelFactory {
	public static MarkerDbHelper create() {
		return new MarkerDbHelper();
	}
}
