/*
 * Opens the SQLite database "YouHuiData" at version 1, which holds two tables: MSG for messages
 * and MYBAG for saved items. Every method calls getWritableDatabase or getReadableDatabase on each
 * call, and the query methods return the cursor for the caller to close. All columns are stored as
 * text, including times and money amounts.
 */
package com.talvanex.ttyh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class YouHuiDbHelper extends SQLiteOpenHelper {
	public YouHuiDbHelper(Context context) {
		super(context, "YouHuiData", null, 1);
	}

	public final long insertMessage(String msgId, String msg, String time,
			String type) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("msgid", msgId);
		contentValues.put("msg", msg);
		contentValues.put("time", time);
		contentValues.put("type", type);
		// insert returns the new row id, or -1 on failure; msgid is the primary key of MSG, so
		// inserting a repeated msgid gives -1 and does not replace the existing row.
		return sqLiteDatabase.insert("MSG", null, contentValues);
	}

	public final long insertBagItem(String path, String time, String money,
			String des, String name) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("path", path);
		contentValues.put("money", money);
		contentValues.put("time", time);
		contentValues.put("des", des);
		contentValues.put("name", name);
		// MYBAG has no key, so the same path can be stored many times; deleteBagByPath then
		// removes every row with that path.
		return sqLiteDatabase.insert("MYBAG", null, contentValues);
	}

	public final Cursor queryMessages() {
		// A null column list and a null selection return all columns of all rows in no set order;
		// queryMessageList runs the same query.
		return getReadableDatabase().query("MSG", null, null, null, null, null,
				null);
	}

	public final Cursor queryBagByPath(String path) {
		return getReadableDatabase().query("MYBAG", null, "path=?",
				new String[] { path }, null, null, null);
	}

	public final Cursor queryBagItems() {
		return getReadableDatabase().query("MYBAG", null, null, null, null,
				null, null);
	}

	public final void deleteBagByPath(String path) {
		getWritableDatabase().delete("MYBAG", "path = ?", new String[] { path });
	}

	public final void clearBag() {
		getWritableDatabase().delete("MYBAG", null, null);
	}

	public final Cursor queryMessageList() {
		return getReadableDatabase().query("MSG", null, null, null, null, null,
				null);
	}
	
	public final Cursor queryAllBagItems() {
		return getReadableDatabase().query("MYBAG", null, null, null, null, null,
				null);
	}

	@Override
	public final void onCreate(SQLiteDatabase sQLiteDatabase) {
		// Called only when the database file does not exist yet, so schema changes here do not
		// reach installs that already have the file.
		sQLiteDatabase
				.execSQL("CREATE TABLE MSG(msgid VARCHAR(30) PRIMARY KEY, msg VARCHAR(1020)  NOT NULL, time VARCHAR(30), type VARCHAR(10))");
		sQLiteDatabase
				.execSQL("CREATE TABLE MYBAG (path VARCHAR(126)  NOT NULL, money VARCHAR(20), time VARCHAR(30), des VARCHAR(200), name VARCHAR(100))");
	}

	/**
	 * Does nothing, so raising the version passed to super leaves existing tables and rows as they
	 * are.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
	}
}
