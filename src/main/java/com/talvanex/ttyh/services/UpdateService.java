package com.talvanex.ttyh.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.ui.MainTabActivity;
import com.talvanex.ttyh.ui.UpdateControlActivity;
import com.talvanex.ttyh.utils.NetworkUtils;
import com.talvanex.ttyh.utils.StringUtils;
import com.talvanex.ttyh.utils.VersionUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update APK on a background thread. It resumes from any bytes already on disk and
 * reports progress and results through notifications and broadcasts.
 */
public class UpdateService extends Service {
	String apkName;
	Context context;
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * Volatile because the main thread, the cancel receiver and the download thread all read or
	 * write it.
	 */
	volatile boolean downloading;
	HttpURLConnection connection;
	RandomAccessFile randomFile;
	BufferedInputStream bufferedInput;
	InputStream inputStream;
	/**
	 * Defaults to 100 when the start intent has no filesize extra.
	 */
	int totalSize;// 总文件大小
	int downloadedSize;// 已下载的大小
	String savePath;
	Handler handler = new UpdateHandler(this);

	Runnable progressTask = new ProgressRunnable(this);
	Runnable startTask = new StartRunnable(this);

	/** 取消更新广播接收器 **/
	BroadcastReceiver cancelReceiver = new CancelReceiver(this);

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		context = this;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Joined directly with apkName to build file paths, so the string must end with a path
		// separator.
		savePath = getString(R.string.more_wewedownload);
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_cancel");
		registerReceiver(cancelReceiver, filter);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		downloading = false;
		unregisterReceiver(cancelReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent, as on a sticky restart, is ignored.
		if (intent != null) {
			apkName = intent.getStringExtra("apkName");
			totalSize = intent.getIntExtra("filesize", 100);
			// Only one download runs at a time. downloading is set before the thread starts, so a
			// second start during launch gets update_begining.
			if (downloading)
				// 广播更新正在进行
				sendAction("update_begining");
			else {
				if (!NetworkUtils.isNetworkAvailable(context))
					sendAction("net_off");// 无效网络广播
				else {
					downloading = true;
					new DownloadThread(this).start();
					super.onStart(intent, startId);
				}
			}
		}

	}

	/**
	 * 发送状态广播
	 */
	public final void sendAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}

	/**
	 * 下载
	 * 
	 */
	void download() {
		try {
			downloading = true;
			File savef = new File(savePath);
			if (!savef.exists()) {
				savef.mkdirs();
			}
			File apkFile = new File(savePath + apkName + ".apk");
			Log.d("91yh", "savapath = " + savePath + apkName + ".apk");
			// The length of an existing partial file becomes the resume offset.
			if (apkFile.isFile() && apkFile.exists()) {
				downloadedSize = (int) apkFile.length();
			} else {
				downloadedSize = 0;
			}
			// A file of exactly totalSize bytes counts as complete. No request is made, and the
			// install notification and update_is_done are sent instead.
			if (downloadedSize == totalSize) {
				String title = getString(R.string.update_wewenew) + ' '
						+ apkName
						+ getString(R.string.more_wewe_update_text7);
				Intent intent = createInstallIntent();// 安装
				long when = System.currentTimeMillis();
				notification = new Notification(
						R.drawable.app_downloaded_task, title, when);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_SOUND;
				PendingIntent mPendingIntent = PendingIntent.getActivity(
						context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(this,
						getString(R.string.update_wewenew) + ' '
								+ apkName,
						getString(R.string.notification_success_text),
						mPendingIntent);
				notificationManager.notify(2000, notification);

				sendAction("update_is_done");
				return;
			}

			String myHost = "http://downloads.example/checkVersion/updateTest.aspx?oper=update&bytes="
					+ totalSize;
			Log.d("91yh", "path = " + myHost);

			URL url = new URL(myHost);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5 * 1000);
			// Asks the server to resume from the offset. For example, 4096 bytes on disk sends
			// "bytes=4096-".
			connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
			connection.connect();
			sendAction("update_begin");
			// The start notification appears after 2 s. Cancel or a result removes it if it has
			// not run yet.
			handler.postDelayed(startTask, 2000);
			inputStream = connection.getInputStream();
			bufferedInput = new BufferedInputStream(inputStream);
			// "rwd" writes file content to storage synchronously on every write.
			randomFile = new RandomAccessFile(apkFile, "rwd");
			// Seek to the end of existing bytes so new data is appended.
			randomFile.seek(downloadedSize);
			byte[] buf = new byte[1024 * 10];
			int size;

			// Only end of stream sends a result, which is success. Leaving the loop by cancel or
			// by passing totalSize sends no result message.
			while (downloading && downloadedSize <= totalSize) {
				size = bufferedInput.read(buf);
				if (size == -1) {
					sendResult(0);
					return;
				} else {
					randomFile.write(buf, 0, size);
					downloadedSize += size;
				}
				// A 10 ms pause per read of up to 10240 bytes caps throughput at about 1 MB per
				// second.
				Thread.sleep(10);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			sendResult(1);
		} finally {
			// Always cleared, so a later start request is accepted again.
			downloading = false;
			if (bufferedInput != null) {
				try {
					bufferedInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null)
				connection.disconnect();

		}
	}

	/**
	 * 显示下载开始Notification
	 * 
	 */
	public void showStartNotification() {
		String tickerText = getString(R.string.notification_ticker_begin);
		long when = System.currentTimeMillis();
		notification = new Notification(android.R.drawable.stat_sys_download,
				tickerText, when);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		Intent intent = new Intent(context, UpdateControlActivity.class);
		intent.putExtra("update_control_version", apkName);
		intent.putExtra("update_control_size", totalSize);
		// Byte count at the moment this notification is built. It is not updated afterwards.
		intent.putExtra("update_control_rate",
				downloadedSize);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context,
				getString(R.string.app_name),
				getString(R.string.notification_contentText_begin),
				pendingIntent);
		notificationManager.notify(2000, notification);
	}

	/**
	 * 显示下载取消Notification
	 * 
	 */
	public void showCancelNotification() {
		long when = System.currentTimeMillis();
		// Falls back to the installed version name when no apkName was passed.
		if (StringUtils.isBlank(apkName)) {
			apkName = VersionUtils.getVersionName(context, this.getClass());
		}
		Log.d("91yh", "next1 =" + apkName);
		notification = new Notification(
				R.drawable.mlb_logo,
				getString(R.string.update_wewenew)
						+ " "
						+ apkName
						+ getString(R.string.notification_contentText_cancel),
				when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.number = 1;

		Intent intent = new Intent(context, MainTabActivity.class);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(
				this,
				getString(R.string.update_wewenew) + " " + apkName,
				getString(R.string.notification_contentText_cancel),
				pendingIntent);

		notificationManager.notify(2000, notification);

	}

	/**
	 * 发送进度变化消息
	 */
	public void sendProgressBroadcast(String msgString) {
		Intent intent = new Intent();
		// Carries bytes downloaded, not a percentage. Receivers compare it with the total size
		// themselves.
		intent.putExtra("update_rate", downloadedSize);
		intent.setAction(msgString);
		sendBroadcast(intent);
	}

	/**
	 * 发送更新结果消息,标示：0成功, 1失败
	 */
	private void sendResult(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * 创建安装intent
	 * 
	 * @return
	 */
	final Intent createInstallIntent() {
		// Must match the path that download writes, savePath + apkName + ".apk".
		String pathname = savePath + apkName + ".apk";
		Uri data = Uri.fromFile(new File(pathname));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		return intent;
	}
}
