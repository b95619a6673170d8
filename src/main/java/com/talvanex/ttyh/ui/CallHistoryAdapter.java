/*
 * Binds call-log rows to list items that show a name and a call button. The adapter starts with no
 * cursor. HistoryQueryHandler later supplies a de-duplicated cursor through changeCursor and keeps
 * the raw query cursor in the cursor field. HistoryObserver watches that raw cursor and starts a
 * new query through the same handler on each change, so the list refreshes itself.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.db.CallLogStore;
import com.talvanex.ttyh.utils.StringUtils;

public final class CallHistoryAdapter extends CursorAdapter {
	/**
	 * Raw cursor from the last completed query, which HistoryQueryHandler replaces and closes; the
	 * cursor actually displayed is the MatrixCursor passed to changeCursor.
	 */
	Cursor cursor;
	Activity activity;
	CallLogStore callLogSource;

	private ImageView callButton;
	private String displayName;
	HistoryObserver observer;
	AsyncQueryHandler queryHandler;
	/**
	 * Holds only the listener made by the most recent bindView; each row's button keeps its own
	 * instance.
	 */
	CallButtonListener clickListener;

	public CallHistoryAdapter(Activity activity, CallLogStore callLogSource) {
		// Passing a null cursor leaves the list empty until the query handler delivers results.
		super(activity, null);
		this.activity = activity;
		this.callLogSource = callLogSource;
		this.observer = new HistoryObserver(this);
		this.queryHandler = new HistoryQueryHandler(this,
				activity.getContentResolver(), callLogSource);
	}

	public AsyncQueryHandler getQueryHandler() {
		return this.queryHandler;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView textView = (TextView) view.findViewById(R.id.name);

		String number = cursor.getString(1);
		String name = cursor.getString(2);
		// The number is the fallback label: a row with number "555" and a blank name shows "555",
		// and one named "Ann" shows "Ann".
		displayName = number;
		if (!StringUtils.isBlank(name))
			displayName = name;

		this.callButton = (ImageView) view.findViewById(R.id.audio);

		textView.setText(displayName);
		textView.setTag(number);
		// Row views are recycled, so the listener is replaced on each bind to carry the number of
		// the row now shown.
		clickListener = new CallButtonListener(this, number);
		this.callButton.setOnClickListener(clickListener);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inf = LayoutInflater.from(context);

		// Inflated with no parent, so layout parameters come from the list when it attaches the
		// view.
		View view = inf.inflate(R.layout.history_call_group_model, null);
		return view;
	}

}
