/*
 * Click listener that ignores every click; it does not keep the activity argument.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

/**
 * 底部“更多”按钮：不做任何事
 */
final class DianPingNoOpListener implements View.OnClickListener {
	DianPingNoOpListener(DianPingActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
