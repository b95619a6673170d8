/*
 * Runs on the given looper and applies each loaded page of deals to the activity: it appends the
 * page to the shared deal list, refreshes the adapter and clears the loading flag.
 */
package com.talvanex.ttyh.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.talvanex.ttyh.dianping.DealFetcher;

import java.util.List;

final class DianPingHandler extends Handler {
	final DianPingActivity activity;

	public DianPingHandler(DianPingActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 一页团购加载完：obj为新的团购，失败时为null
			List page = (List) msg.obj;
			// Checked before appending: an empty shared list means this is the first page, so the
			// adapter is attached rather than notified.
			boolean firstPage = DealFetcher.deals.isEmpty();
			if (page != null)
				DealFetcher.deals.addAll(page);
			activity.adapter.setItems(DealFetcher.deals);
			if (firstPage)
				activity.listView.setAdapter(activity.adapter);
			else
				activity.adapter.notifyDataSetChanged();
			// A null (failed) page or an empty one hides the loading footer; a page of only
			// already-seen deals counts as empty.
			if (page == null || page.isEmpty())
				activity.loadingLayout.setVisibility(View.GONE);
			activity.isLoading = false;
			break;
		}
	}
}
