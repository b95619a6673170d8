/*
 * Builds selections over CallLogContract.URI and runs call-log queries and deletes, either through
 * an AsyncQueryHandler or directly through the ContentResolver. Each selection starts with
 * extraSelection, and query adds typeSelection after it, so values set through setExtraSelection
 * and setFilter shape every later query and delete. deleteCalls starts a delete and then starts a
 * fresh query on the same handler.
 */
package com.talvanex.ttyh.db;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.talvanex.ttyh.utils.CallLogContract;

public final class CallLogStore {
	/**
	 * Starts as CallLogContract.LIMIT_CLAUSE; when it equals TYPE_SPECIAL_SELECTION, both delete
	 * methods add TYPE_SPECIAL_CLAUSE to their selection.
	 */
	private String typeSelection;
	private String[] queryColumns = { "_id", "number", "name", "name",
			"duration" };
	private String numberSelection = "number= ?";
	private String[] logColumns={"_id","number","name","date","type"};
	private String sortOrder="date DESC,number ASC";
	private String extraSelection="";
	ContentResolver resolver;

	public CallLogStore(Context context) {
		typeSelection = CallLogContract.LIMIT_CLAUSE;
		this.resolver = context.getContentResolver();
	}

	// Starts an asynchronous query; results arrive through the handler.
	public final Cursor query(AsyncQueryHandler handler) {
		// Token 0 marks query results and deleteCalls uses token 2, so the handler's callbacks can
		// tell them apart; extraSelection is joined to typeSelection with no separator, so it must
		// carry its own spacing and connector.
		handler.startQuery(0, null, CallLogContract.URI, queryColumns,
				extraSelection + typeSelection, null, sortOrder);
		return null;
	}

	public final void deleteCalls(AsyncQueryHandler handler,
			String selectionExtra) {
		String selection = selectionExtra;
		if (CallLogContract.TYPE_SPECIAL_SELECTION.equals(typeSelection)) {
			selection = selectionExtra + " AND " + CallLogContract.TYPE_SPECIAL_CLAUSE;
		}
		handler.startDelete(2, null, CallLogContract.URI, selection, null);
		query(handler);
	}

	public final void setExtraSelection(String extraSelection) {
		this.extraSelection=extraSelection;
	}

	public final void setFilter(String typeSelection, String numberSelection) {
		this.typeSelection = typeSelection;
		this.numberSelection = numberSelection;
	}

	public final String[] getQueryColumns() {
		return queryColumns;
	}

	public final void deleteFiltered() {
		String selection = extraSelection;
		if (CallLogContract.TYPE_SPECIAL_SELECTION.equals(typeSelection)) {
			selection += CallLogContract.TYPE_SPECIAL_CLAUSE;
		} else {
			// For example, an empty extraSelection with a non-special filter becomes " 1", a where
			// clause that matches every row; this delete runs synchronously on the calling thread.
			selection += " 1";
		}
		resolver.delete(CallLogContract.URI, selection, null);
	}
}
