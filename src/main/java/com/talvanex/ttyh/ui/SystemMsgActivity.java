/*
 * Lists the stored system messages and adds new ones while the screen is open. onCreate opens the
 * shared database helper if needed, copies every message row into a MsgItem and hands the list to
 * MsgAdapter. asycFetchMsg adds one more item and refreshes the list. The static handler is
 * reachable through getHandler only between onCreate and onDestroy.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.db.YouHuiDbHelper;
import com.talvanex.ttyh.utils.MsgAdapter;
import com.talvanex.ttyh.utils.MsgItem;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息: 已存的消息, 新消息到达时加在后面.
 */
public class SystemMsgActivity extends Activity {

	private static Handler loopHandler;
	private List items;
	private MsgAdapter adapter;

	public static Handler getHandler() {
		return loopHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		setContentView(R.layout.system_msg);
		loopHandler = new MsgHandler(this, Looper.myLooper());
		// Created here only when no other code has set the shared helper yet, and the shared
		// cursor is opened at the same time.
		if (WeweApplication.m_db == null) {
			WeweApplication.m_db = new YouHuiDbHelper(this);
			WeweApplication.m_cursor = WeweApplication.m_db.queryMessages();
		}
		items = new ArrayList();
		Cursor cursor = WeweApplication.m_db.queryMessageList();
		while (cursor.moveToNext()) {
			items.add(new MsgItem(cursor.getString(cursor.getColumnIndex("msg")),
					cursor.getString(cursor.getColumnIndex("time"))));
		}
		// Closed right after reading, since every row has already been copied into items.
		cursor.close();
		adapter = new MsgAdapter(this);
		adapter.setItems(items);
		ListView listView = (ListView) findViewById(R.id.msg_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MsgItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so callers of getHandler get null instead of a handler for a destroyed screen.
		loopHandler = null;
	}

	// 新到的消息
	final void asycFetchMsg(String msg, String id, String time, String type) {
		// Only msg and time are kept; id and type are accepted but not stored. It notifies the
		// adapter, so it has to run on the UI thread.
		items.add(new MsgItem(msg, time));
		adapter.notifyDataSetChanged();
	}
}
