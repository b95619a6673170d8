/*
 * Runnable that caches each exchange item's image on external storage and records the local path
 * on the item. The file name is the last path segment of the image URL, placed under a fixed
 * folder. An existing file is reused without downloading. Otherwise the image is fetched, decoded
 * and written as PNG. After the loop it sends message 0 to the exchange activity's handler. An
 * item whose download or decode fails gets no path from this run.
 */
package com.talvanex.ttyh.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.talvanex.ttyh.utils.CategoryItem;

final class ImageDownloader implements Runnable {
	final ExchangeActivity activity;

	ImageDownloader(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < this.activity.items.size(); i++) {
			String url = ((CategoryItem) this.activity.items.get(i)).getImageUrl();
			Log.d("91yh", "int !  " + this.activity.items.size());
			String cutUrl[] = url.split("/");
			String savpath = "";
			if (cutUrl.length > 0) {
				String filename = cutUrl[(cutUrl.length - 1)];
				Log.d("91yh", "filename = " + filename);
				Log.d("91yh", "intxxxx !  " + i);
				OutputStream outputStream = null;
				HttpURLConnection conn = null;
				try {
					URL Url = new URL(url);

					conn = (HttpURLConnection) Url
							.openConnection();
					if (conn == null) {
						continue;
					}
					String savePath = "" + Environment
							.getExternalStorageDirectory();
					savpath = savePath + "/" + "91yh" + "/" + filename;
					File myFile = new File(savpath);
					// The connection was opened but never connected. continue still passes through
					// finally, which disconnects it.
					if (myFile.exists()) {
						if (i < this.activity.items.size()) {
							((CategoryItem) this.activity.items.get(i))
									.setImagePath(savpath);
						}
						Log.d("91yh", "file exist!");
						continue;
					}

					InputStream is = conn.getInputStream();
					File dir = new File(savePath + "/" + "91yh");
					// mkdir creates only the last folder, so the storage root must already exist.
					dir.mkdir();
					myFile.createNewFile();
					outputStream = new ByteArrayOutputStream();
					// decodeStream returns null for data that is not an image. This is turned into
					// an IOException so the catch below deletes the empty file just created.
					Bitmap bm = BitmapFactory.decodeStream(is);
					if (bm == null)
						throw new IOException("not an image: " + url);

					FileOutputStream outStream = new FileOutputStream(
							myFile);
					// PNG is lossless, so the quality value 80 is ignored.
					bm.compress(Bitmap.CompressFormat.PNG, 80,
							outStream);
					outStream.close();
					if ((bm != null) && (!bm.isRecycled())) {
						bm.recycle();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// the image was not saved: its file is not kept nor shown
					if (outputStream != null) {
						new File(savpath).delete();
						outputStream = null;
					}
				} finally {
					if (conn != null)
						conn.disconnect();
					// the stream is only set once a new image is being saved
					if (outputStream != null) {
						try {
							outputStream.close();
							System.out.println("success");
							// The item's path is set only here, after the stream closes without
							// error.
							if (savpath != "") {
								((CategoryItem) this.activity.items.get(i))
										.setImagePath(savpath);
							}
						} catch (IOException e1) {
							System.out.println("fail");
							e1.printStackTrace();
						}
					}
				}
			}
		}
		// This is sent after the loop ends, even when the item list is empty.
		Message message = new Message();
		message.what = 0;
		ExchangeActivity.getHandler().sendMessage(message);
	}
}
