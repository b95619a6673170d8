/*
 * Shows an update download's version label and progress and offers cancel and install actions. The
 * first values come from the launching intent. Later progress and completion arrive as
 * "update_progress" and "update_finished" broadcasts, which UpdateProgressReceiver handles while
 * the activity exists.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvanex.ttyh.R;

import java.io.File;

/**
 * 下载进度
 */
public class UpdateControlActivity extends Activity {
	String version;
	int rate;
	ProgressBar progressBar;
	Button cancelButton;
	InstallApkClickListener installApkListener = new InstallApkClickListener(this);
	private BroadcastReceiver receiver = new UpdateProgressReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_control);
		Intent intent = getIntent();
		version = intent.getStringExtra("update_control_version");
		rate = intent.getIntExtra("update_control_rate", 0);
		((TextView) findViewById(R.id.update_control_version)).setText(version);
		progressBar = (ProgressBar) findViewById(R.id.update_control_progress);
		// The maximum is the size extra, 100 when it is absent, and the progress starts at the
		// rate extra, 0 when absent; both use one unit, so a size of 2048 with a rate of 512 shows
		// a quarter.
		progressBar.setMax(intent.getIntExtra("update_control_size", 100));
		progressBar.setProgress(rate);
		cancelButton = (Button) findViewById(R.id.update_control_cancel);
		cancelButton.setOnClickListener(new CancelDownloadClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_progress");
		filter.addAction("update_finished");
		// Unregistered in onDestroy, so updates keep reaching the bar while the screen is in the
		// background.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Hands the file at path to the system package installer through an ACTION_VIEW intent with
	 * the APK MIME type.
	 */
	final void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Sends a plain broadcast that carries only the action and no extras.
	 */
	final void sendBroadcastAction(String action) {
		sendBroadcast(new Intent(action));
	}
}
