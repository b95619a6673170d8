/*
 * Shows an update prompt built from the apkName, filesize and updateContent extras. If the user
 * confirms, it hands the same name and size to UpdateService. Either button closes the page.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.services.UpdateService;

/**
 * 新版本提示页
 */
public class WeWeUpdatePage extends Activity implements View.OnClickListener {
	private String apkName;
	private int fileSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_page);
		Intent intent = getIntent();
		apkName = intent.getStringExtra("apkName");
		// The size is shown divided by 1024 with integer division, so 2,500,000 shows as 2441KB; a
		// missing extra shows as 0KB.
		fileSize = intent.getIntExtra("filesize", 0);
		((TextView) findViewById(R.id.update_page_title)).setText(getString(R.string.update_wewenew)
				+ " " + apkName + " (" + fileSize / 1024 + "KB)");
		((TextView) findViewById(R.id.update_page_content)).setText(intent
				.getStringExtra("updateContent"));
		findViewById(R.id.update_page_ok).setOnClickListener(this);
		findViewById(R.id.update_page_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.update_page_ok) {
			Intent intent = new Intent(this, UpdateService.class);
			intent.putExtra("apkName", apkName);
			intent.putExtra("filesize", fileSize);
			startService(intent);
		}
		// finish runs for both buttons, so cancel only closes the page while OK starts the
		// download service first.
		finish();
	}
}
