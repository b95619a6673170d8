/*
 * Receives the asynchronous call-log query result, takes ownership of the raw cursor and builds a
 * cursor with duplicate numbers removed for display. Each result replaces the previous raw cursor:
 * the observer is moved to the new one and the old one is closed. The adapter then shows a
 * MatrixCursor holding one row per distinct number.
 */
package com.talvanex.ttyh.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.talvanex.ttyh.db.CallLogStore;

import java.util.HashSet;

final class HistoryQueryHandler extends AsyncQueryHandler {
	private final CallLogStore callLogSource;
	final CallHistoryAdapter adapter;
	MatrixCursor resultCursor;

	HistoryQueryHandler(CallHistoryAdapter adapter, ContentResolver cr,
			CallLogStore callLogSource) {
		super(cr);
		this.adapter = adapter;
		this.callLogSource = callLogSource;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor c) {
		if (c == null)
			return;
		// A new cursor replaces the old one; unregistering before closing stops the closed cursor
		// from sending change notifications.
		if (c != adapter.cursor) {
			if (adapter.cursor != null) {
				adapter.cursor
						.unregisterContentObserver(adapter.observer);
				adapter.cursor.close();
				adapter.cursor = null;
			}
			adapter.cursor = c;
			if (adapter.cursor != null)
				adapter.cursor.registerContentObserver(adapter.observer);
		}
		// 把重复的号码去掉。
		resultCursor = new MatrixCursor(callLogSource
				.getQueryColumns());// 后期想要的数据列
		// Rows keep query order, and only the first row per number in column 1 is kept: numbers A,
		// B, A give rows A and B.
		HashSet<String> numberSet = new HashSet<String>();
		// The loop reads the raw cursor to its end; only the copied MatrixCursor is shown, so that
		// position is not reused.
		while (c.moveToNext()) {
			String number = c.getString(1);
			if (numberSet.contains(number))
				continue;
			numberSet.add(number);
			resultCursor.addRow(new Object[] { c.getInt(0),
					c.getString(1), c.getString(2),
					c.getString(3), c.getLong(4) });
		}
		// changeCursor closes the MatrixCursor built by the previous query.
		adapter.changeCursor(resultCursor);
	}
}
