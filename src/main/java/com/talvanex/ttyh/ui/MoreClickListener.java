/*
 * Routes clicks on the More screen's items. Items either open another activity (system messages,
 * web binding page, help), run activity methods (balance, update check, about), or toggle message
 * reminders. The reminder toggle keeps the activity's reminderClosed flag, its icon, the server
 * setting and a stored preference in step.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.StringUtils;

final class MoreClickListener implements View.OnClickListener {

	final MoreActivity activity;
	/**
	 * Kept as a field, so it holds whichever intent was built by the last click that made one.
	 */
	Intent intent = null;
	
	MoreClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		
		
		
		switch (v.getId()) {
		// The audioexit id falls through to the balance case, so both items show the balance.
		case R.id.audioexit:
		case R.id.more_balance:
			activity.showBalance(activity.balanceData);
			break;
		case R.id.more_information:// goto system msgs.
			Log.d("91yh", "in information");
			intent = new Intent(activity.context, SystemMsgActivity.class);
			activity.startActivity(intent);
			return;
		case R.id.more_bind_weibo:

			intent = new Intent(activity.context, WebActivity.class);
			// The sign parameter is the MD5 of the stored account followed by a fixed suffix; an
			// absent account uses the empty string in both places.
			String param = String.format("uid=%s&sign=%s", activity.preferences
					.getString("account", ""), StringUtils.md5(activity.preferences
					.getString("account", "")
					+ "^_^"));
			intent.putExtra("url",
					"http://service.example/sina/sina.aspx");
			intent.putExtra("param", param);
			intent.putExtra("title", "绑定微博");
			activity.startActivity(intent);

			break;
		case R.id.more_update_soft:
			activity.checkUpdate();
			break;
		case R.id.more_help:

			activity.startActivity(new Intent(activity.context,
					HelpActivity.class));

			break;

		case R.id.more_about_rl:
			activity.prepareAbout();
			activity.showAbout();
			break;
		// Each click flips reminderClosed and, in the same step, changes the icon, sends the new
		// setting and stores it.
		case R.id.more_tixing_rl_1:
			if (!activity.reminderClosed) {
				activity.reminderClosed = true;
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.closemsg);
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				activity.reminderView.setCompoundDrawables(drawable,
						null, null, null);
				// Closing sends "2" to the server and stores "0" under preference key "1".
				activity.sendReminderSetting(activity
						.buildReminderParams("2"));
				activity.editor.putString("1", "0");
				activity.editor.commit();

			} else {

				// Opening sends "1" to the server and stores "1" under preference key "1".
				activity.reminderClosed = false;
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.openmsg);
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				activity.reminderView.setCompoundDrawables(drawable,
						null, null, null);

				activity.sendReminderSetting(activity
						.buildReminderParams("1"));

				activity.editor.putString("1", "1");
				activity.editor.commit();
			}
			return;
		}
	}
}
