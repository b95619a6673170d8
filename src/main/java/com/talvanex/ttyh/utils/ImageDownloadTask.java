/*
 * Runs on a background thread to fetch one coupon image from the adapter's url, save it as JPEG
 * under ttyh/yhj on external storage named by the adapter's fileName, and report the outcome to
 * YhjTypeActivity's handler. Every message carries the row position under the key index; what=3
 * marks failure and what=4 success. Success is only reported when the target file did not exist
 * and was written, and the item's image path is set before that message is sent.
 */
package com.talvanex.ttyh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.talvanex.ttyh.ui.YhjTypeActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ImageDownloadTask implements Runnable {

	private int position;
	final YhjTypeAdapter adapter;

	/**
	 * position is fixed here, while url and fileName are read from the adapter when run executes.
	 */
	ImageDownloadTask(YhjTypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void run() {
		OutputStream outputStream = null;
		HttpURLConnection conn = null;
		String filePath = "";
		try {
			Log.d("91yh", "index2 = " + position);
			URL url = new URL(adapter.url);
			Log.d("dianjin", "urlPixmap " + adapter.url);
			conn = (HttpURLConnection) url.openConnection();
			if (conn == null) {
				Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                message.setData(bundle);
                Log.d("91yh", "index3 = " + position);
				YhjTypeActivity.getHandler().sendMessage(message);
				return;
			}
			conn.setRequestMethod("GET");
			InputStream inputStream;
			String sdRoot = "" + Environment.getExternalStorageDirectory();
			filePath = sdRoot + "/" + "ttyh/yhj" + "/" + adapter.fileName;
			File mFile = new File(filePath);
			inputStream = conn.getInputStream();
			// When the file already exists the opened stream is left unread, outputStream stays
			// null, and the task ends without sending any message.
			if (!mFile.exists()) {
				// 目录不存在则创建
				String s = sdRoot + "/" + "ttyh/yhj";
				File mFile2 = new File(s);
				// mkdir creates only the yhj level; if ttyh is absent, createNewFile throws
				// IOException before outputStream is set, so the catch sends what=3 and deletes
				// nothing.
				mFile2.mkdir();
				mFile.createNewFile();

				// Nothing is written to this stream. Being non-null only tells the catch block
				// that the file was created and the finally block that the download branch ran.
				outputStream = new ByteArrayOutputStream();
				if (inputStream == null)
					Log.d("dianjin", "input == null");
				// The whole response is buffered in memory before decoding.
				byte[] buffers = adapter.readAllBytes(inputStream);
				// The bytes are decoded and re-encoded as JPEG at quality 80. If decoding fails,
				// the download fails.
				Bitmap bm = BitmapFactory.decodeByteArray(buffers, 0,
						buffers.length);
				FileOutputStream fos = new FileOutputStream(mFile);
				if (bm != null)
					bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				else
					Log.d("dianjin", "bm == null");
				if ((bm != null) && (!bm.isRecycled()))
					bm.recycle();
				fos.close();
				inputStream.close();
				// The throw comes after both streams are closed, and with outputStream already set
				// the catch deletes the empty file.
				if (bm == null)
					throw new IOException("not an image: " + adapter.url);
			}
		} catch (MalformedURLException e) {
			// Thrown by new URL before any connection, so outputStream and conn are still null and
			// the finally block does nothing.
			e.printStackTrace();
			Message message = new Message();
            message.what = 3;
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            message.setData(bundle);
            Log.d("91yh", "index4 = " + position);
			YhjTypeActivity.getHandler().sendMessage(message);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			// The file made for this download is not kept, and the finally block reports nothing.
			if (outputStream != null) {
				new File(filePath).delete();
				outputStream = null;
			}
			Message message = new Message();
            message.what = 3;
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            Log.d("91yh", "index5 = " + position);
            message.setData(bundle);
			YhjTypeActivity.getHandler().sendMessage(message);
			return;
		} finally {
			// Runs after every path, including the returns in both catch blocks.
			if (conn != null)
				conn.disconnect();
			// Success is reported from here. If position is no longer a valid item index, the
			// return skips both the image path and the message.
			if (outputStream != null) {
				try {
					outputStream.close();
					Message message = new Message();
	                message.what = 4;	//download ok
	                Bundle bundle = new Bundle();
	                bundle.putInt("index", position);
	                message.setData(bundle);
	                if (position >= adapter.items.size())
						return;
					((CouponItem) adapter.items.get(position)).setImagePath(filePath);
					YhjTypeActivity.getHandler().sendMessage(message);
				} catch (IOException e1) {
					Message message = new Message();
	                message.what = 3;
	                Bundle bundle = new Bundle();
	                bundle.putInt("index", position);
	                message.setData(bundle);
	                YhjTypeActivity.getHandler().sendMessage(message);
	                Log.d("91yh", "index6 = " + position);
					e1.printStackTrace();
				}
			}
		}
	}

}
