/*
 * Backs a coupon list: each row shows a CouponItem's title, price, expiry and an image read from a
 * file path, plus an action button whose label and click handling depend on whether the coupon's
 * file path is recorded in the local database. FavoriteClickListener and ImageDownloadTask read
 * its position, url, fileName and items fields, which getView rewrites while binding, so they hold
 * values from the row bound most recently.
 */
package com.talvanex.ttyh.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.db.YouHuiDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class YhjTypeAdapter extends BaseAdapter implements
		View.OnClickListener {

	private LayoutInflater inflater;
	private int itemLayout;
	List items;
	private Context context;
	private Context owner;
	String url;
	String fileName;
	private String sdRoot;
	boolean showDownload;
	/**
	 * Static, so each new adapter replaces the handler made by the previous one.
	 */
	private static Handler handler;
	/**
	 * Set at the start of each getView; FavoriteClickListener copies it when built, tying the
	 * listener to the row being bound.
	 */
	int position;

	public YhjTypeAdapter(Context context) {
		showDownload = true;
		items = new ArrayList();
		itemLayout = R.layout.list_typeitem;
		url = "";
		fileName = "";
		sdRoot = "" + Environment.getExternalStorageDirectory();
		this.context = null;
		// All context uses here go through owner; the context field stays null.
		owner = context;
		handler = new FavoriteHandler(this, Looper.myLooper());
	}

	/**
	 * Reads to end of stream in 1 KB chunks. The caller keeps ownership of in and must
	 * close it.
	 */
	public static byte[] readAllBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024];
		int count;
		while ((count = in.read(buffer)) != -1)
			out.write(buffer, 0, count);
		out.close();
		return out.toByteArray();
	}

	public final void hideDownloadButtons() {
		showDownload = false;
	}

	/**
	 * Must run before getView, because the inflater is only fetched here.
	 */
	public final void setItems(List list) {
		items.clear();
		items.addAll(list);

		inflater = (LayoutInflater) owner.getSystemService("layout_inflater");
	}

	public final List getItems() {
		return items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		position = i;
		FavoriteHolder icon = null;
		if (view == null) {
			view = inflater.inflate(itemLayout, null);
			icon = new FavoriteHolder(this);

			icon.icon = (ImageView) view.findViewById(R.id.ItemImage);
			icon.title = (TextView) view.findViewById(R.id.itemName);
			icon.subtitle = (TextView) view.findViewById(R.id.ItemText);
			icon.time = (TextView) view.findViewById(R.id.ItemText_time);
			icon.action = (Button) view.findViewById(R.id.more_xiazai);
			view.setTag(icon);
		} else {
			icon = (FavoriteHolder) view.getTag();
		}
		if (i < items.size()) {
			CouponItem couponitem = (CouponItem) items.get(i);
			if (couponitem != null) {
				icon.title.setText(couponitem.getTitle());
				icon.subtitle.setText("￥" + couponitem.getPrice());
				icon.time.setText(couponitem.getExpiry());
				icon.action.setBackgroundResource(R.drawable.bgxiazai1);
				if (couponitem.getStatus() != "" && couponitem.getStatus() != null) {
					// The status string is used as an image file path; decodeFile returns null for
					// a missing file, which clears the image.
					Bitmap b = BitmapFactory.decodeFile(couponitem.getStatus());
					Log.d("91yh","file name = " + couponitem.getStatus());
					icon.icon.setImageBitmap(b);
				}
				if (!showDownload) {
					icon.action.setVisibility(View.GONE);
				} else {
					if (position < items.size()) {
						url = ((CouponItem) items.get(position)).getImageUrl();
					}
					// Last path segment of the image URL. Example: "a/b/c.jpg" gives "c.jpg", and a
					// trailing slash is dropped, so "a/b/" gives "b".
					String s[] = url.split("/");
					if (s.length > 0) {
						fileName = s[s.length - 1];
					}

					String s1 = sdRoot + "/" + "ttyh/yhj" + "/" + fileName;
					// 获得数据库中此优惠券的下载状态
					if (WeweApplication.m_db == null) {
						WeweApplication.m_db = new YouHuiDbHelper(owner);
						WeweApplication.m_cursor = WeweApplication.m_db.queryMessages();
					}
					Cursor cursor = WeweApplication.m_db.queryBagByPath(s1);
					final boolean isInDb = cursor.moveToNext();
					cursor.close();
					// Stored coupons get the stored label and their file path, with no click
					// listener added.
					if (isInDb) {
						icon.action.setText("已收藏");
						((CouponItem) items.get(position)).setLabel("已收藏");
						((CouponItem) items.get(position)).setImagePath(s1);
					} else {
						icon.action.setText(((CouponItem) items.get(position))
								.getLabel());
						icon.action.setOnClickListener(new FavoriteClickListener(this));
					}
				}
			}
		}
		return view;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_xiazai:
			// The button's parent is the row and the row's parent must be the ListView, or the
			// cast throws.
			int index = ((ListView) view.getParent().getParent())
					.getPositionForView((View) view.getParent());
			// Index 0 is skipped; for other rows only url and fileName change, and no download
			// starts here.
			if (index > 0) {
				Log.d("91yh",
						((CouponItem) items.get(index)).getImageUrl() + "    " + index);
				if (index >= items.size()) {
					break;
				}
				url = ((CouponItem) items.get(index)).getImageUrl();
				String s[] = url.split("/");
				if (s.length > 0) {
					fileName = s[s.length - 1];
				}
			}
			Log.d("91yh","xiazai");
			break;
		case R.id.ItemImage:
			Log.d("91yh","chakan");
			
			break;
		}
	}

}
