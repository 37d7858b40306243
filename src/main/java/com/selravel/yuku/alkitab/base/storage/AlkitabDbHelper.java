/*
 * Opens one shared SQLite database holding the Marker table and keeps its schema current. A new
 * install builds the full table and its indexes in one step. An older database is brought forward
 * one version at a time, and each step adds only the columns it finds missing.
 */
package com.selravel.yuku.alkitab.base.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selravel.base.App;

public class AlkitabDbHelper extends SQLiteOpenHelper {
	public static final String TAG = AlkitabDbHelper.class.getSimpleName();

	private static AlkitabDbHelper instance;

	/**
	 * Lazily builds one shared helper from the application context; synchronized so concurrent
	 * first calls cannot create two instances.
	 */
	public synchronized static AlkitabDbHelper getInstance() {
		if (instance == null) {
			instance = new AlkitabDbHelper(App.context);
		}
		return instance;
	}

	public AlkitabDbHelper(Context context) {
		// Version 3 is the current schema level; opening a database stored at a lower version
		// triggers onUpgrade.
		super(context, "AlkitabDb", null, 3);
		setWriteAheadLoggingEnabled(true);
	}

	@Override public void onCreate(final SQLiteDatabase db) {
		createMarkerTable(db);
		createIndexes(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String message = "@@onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion;
		// Each pass applies the step from version migrate to migrate+1, so upgrading from 1 to 3
		// runs case 1 then case 2.
		for (int migrate = oldVersion; migrate < newVersion; migrate++) {
			switch (migrate) {
				case 1:
					// If the table did not exist, this creates it with every column already
					// present, so the column checks below add nothing.
					createMarkerTable(db);
					createIndexes(db);
					//判断是否添加字段，如果已经存在不添加
					Cursor query = db.query("Marker", null, null, null, null, null, null);
					// getColumnIndex returns -1 when the table lacks the column.
					if (query.getColumnIndex("userId") == -1) {
						db.execSQL("Alter table Marker add column userId TEXT ");
					}
					if (query.getColumnIndex("deleted") == -1) {
						db.execSQL("Alter table Marker add column deleted integer ");
					}

					query.close();

					break;
				case 2:
					//判断是否添加字段，如果已经存在不添加
					Cursor cursor = db.query("Marker", null, null, null, null, null, null);
					if (cursor.getColumnIndex("isSycnServer") == -1) {
						db.execSQL("Alter table Marker add column isSycnServer integer default 0");
					}

					cursor.close();
					break;
			}
		}
	}

	private void createIndexes(SQLiteDatabase db) {
		// "if not exists" lets these statements run again during an upgrade without failing on
		// existing indexes.
		db.execSQL("create index if not exists index_Marker_01 on Marker (ari)");
		db.execSQL("create index if not exists index_Marker_02 on Marker (kind, ari)");
		db.execSQL("create index if not exists index_Marker_03 on Marker (kind, modifyTime)");
		db.execSQL("create index if not exists index_Marker_04 on Marker (kind, createTime)");
		db.execSQL("create index if not exists index_Marker_05 on Marker (kind, caption collate NOCASE)");
		db.execSQL("create index if not exists index_Marker_06 on Marker (gid)");
	}

	private void createMarkerTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists Marker (_id integer primary key autoincrement, gid text,ari integer, kind integer, caption text, verseCount integer, createTime integer, modifyTime integer,userId text,isSycnServer integer default 0,deleted integer)");
	}
}
