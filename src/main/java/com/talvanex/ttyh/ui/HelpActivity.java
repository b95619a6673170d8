/*
 * Static help screen that shows the help layout and registers itself with the activity manager. A
 * click on the return button acts like the Back key.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.WeweActivityManager;

/**
 * 帮助
 */
public class HelpActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.help);
		findViewById(R.id.help_return_btn).setOnClickListener(this);
		WeweActivityManager.getInstance().trackActivity(this);
	}
}
