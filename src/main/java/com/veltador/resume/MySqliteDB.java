/*
 * SQLiteOpenHelper for savetime.db at version 1. onCreate builds the table on first open, and the
 * upgrade hook does nothing, so raising DB_VERSION does not change the schema by itself.
 */
package com.veltador.resume;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Helper for the local database that keeps the saved playback positions (table savetime).
 */
public class MySqliteDB extends SQLiteOpenHelper {
	private static final String DB_NAME = "savetime.db";
	private static final int DB_VERSION = 1;

	public MySqliteDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id autoincrements and time is stored as text. video_id is not unique, so one video can
		// gain several rows.
		db.execSQL("create table savetime (id integer primary key autoincrement, video_id text, time text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the database file and its table when they do not exist yet.
	 */
	public void createDataBase() throws IOException {
		getReadableDatabase();
	}

	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}
}
