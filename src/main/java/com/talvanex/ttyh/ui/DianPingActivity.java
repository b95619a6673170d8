/*
 * Shows a list of deals fetched by DealFetcher. Pages load on a background thread started by
 * startDownload. Results arrive through a Handler bound to the UI looper, which other classes
 * reach through the static getHandler. Both onCreate and onResume (the latter only when the static
 * needRefresh flag is set) do the same reset: they clear the shared DealFetcher.deals and dealIds
 * collections, reset the footer and city label, then start a download unless isLoading is set.
 * Scrolling to the footer schedules a delayed refresh runnable. onDestroy clears the shared
 * collections again and deletes the cached files under external storage.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.dianping.DealFetcher;

import java.io.File;

public class DianPingActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener
{

	Context context;
	ListView listView;
	/**
	 * Built when the instance is created, before onCreate runs; its getCount is what
	 * onScrollStateChanged compares with the last visible row.
	 */
	DianPingAdapter adapter = new DianPingAdapter(this);
	private View footerView;
	boolean isLoading = false;
	boolean isForeground = false;
	/**
	 * Static and set from outside this class; onResume uses it once, clearing it before reloading,
	 * so a later resume without a new request reloads nothing.
	 */
	public static boolean needRefresh=false;
	RelativeLayout rootLayout;
	LinearLayout loadingLayout;
	private int timeoutMillis = 10 * 1000;
	/**
	 * Index of the last row on screen, kept by onScroll. The footer counts as a row, so with an
	 * adapter reporting 20 items and the footer visible, it reaches 20, equal to
	 * adapter.getCount().
	 */
	private int lastVisibleItem;
	private int scrollState;
	SharedPreferences prefs;
	private TextView cityText;
	private Button moreButton;
	/**
	 * Replaced on every onCreate, so getHandler returns the handler of the most recently created
	 * instance, or null before the first one.
	 */
	private static Handler loopHandler;
	
	
	public static Handler getHandler()
	{
		return loopHandler;
	}
	
	/**
	 * Runs DianPingLoadTask on a new thread named downLoad; both callers in this class check
	 * isLoading before calling it.
	 */
	final void startDownload()
	{
		Thread t = new Thread(new DianPingLoadTask(this));
		t.setName("downLoad");
		t.start();
	}

	/**
	 * Static so code holding the activity can set the flag; onStop clears it again.
	 */
	static void markForeground(DianPingActivity activity)
	{
		activity.isForeground = true;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		// The city label carries this id, so tapping it opens PostionActivity.
		case R.id.imgbtn_top_right_type_2x:
			Intent intent = new Intent(context, PostionActivity.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_ping);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 rootLayout = (RelativeLayout) findViewById(R.id.linearlayout_hl);
		LayoutInflater inflater = LayoutInflater.from(this);
		
		Looper looper = Looper.myLooper();
		// Bound to the looper of the thread running onCreate, the UI thread, so messages sent from
		// the download thread are handled there.
		loopHandler = new DianPingHandler(DianPingActivity.this, looper);
		
		this.footerView = inflater.inflate(R.layout.main_more, null);
		this.moreButton = ((Button) this.footerView.findViewById(R.id.button));
		this.loadingLayout = ((LinearLayout) this.footerView
				.findViewById(R.id.linearlayout));
		// Footer starts in its loading look with the more button hidden, since the first download
		// is started at the end of onCreate.
		loadingLayout.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.GONE);
		this.moreButton.setOnClickListener(new DianPingNoOpListener(DianPingActivity.this));
		this.listView = ((ListView) findViewById(R.id.list));
		listView.addFooterView(this.footerView);
		this.listView.setOnScrollListener(this);
		 listView.setOnItemClickListener(new DianPingItemClickListener(DianPingActivity.this));
		this.cityText = ((TextView)findViewById(R.id.imgbtn_top_right_type_2x));
		cityText.setOnClickListener(this);	
		rootLayout.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.GONE);
		// Clears the static collections shared with DealFetcher so results left by an earlier
		// instance don't mix into this list.
		DealFetcher.deals.clear();
		DealFetcher.dealIds.clear();
	   // Falls back to a fixed default city name when no city is stored.
	   String city_name = prefs.getString(WeweApplication.CITY_NAME, "");
		if (city_name.equals("")){
			city_name = "成都";
		}
		cityText.setText(city_name);
		
		if (!this.isLoading)
		{
			startDownload();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isLoading = false;
		DealFetcher.deals.clear();
		DealFetcher.dealIds.clear();
		// Deletes only plain files in the cache directory, then the directory itself; File.delete
		// fails on a directory that still holds entries, so a directory with subdirectories is
		// left in place.
		String path = Environment.getExternalStorageDirectory()+"";
		path += "/" + "91yh/dazong/";
		File pathFile = new File(path);
		if (pathFile.exists()) {
			if (pathFile.listFiles().length > 0) {
				File[] files = pathFile.listFiles();
				for (File file : files) {
					if (!file.isDirectory())
						file.delete();
				}
			}
			pathFile.delete();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The flag is cleared before the reset so one request triggers exactly one reload; the
		// steps match those in onCreate.
		if(needRefresh){
		needRefresh = false;
		rootLayout.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.GONE);
		DealFetcher.deals.clear();
		DealFetcher.dealIds.clear();
		  String city_name= prefs.getString(WeweApplication.CITY_NAME, "");
		  if (city_name.equals("")){
				city_name = "成都";
			}
			cityText.setText(city_name);
		
		if (!this.isLoading)
		{
			startDownload();
		}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Counts the footer as well, e.g. first visible 15 with 6 visible gives 15 + 6 - 1 = 20.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		Log.d("91yh", "onScrollStateChanged");
		// Any scroll state change puts the footer back into its loading look.
		moreButton.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		if (isLoading)
			return;
		// Only when the footer is the last visible row; the refresh runnable runs on the UI
		// thread's looper 1000 ms later.
		if (lastVisibleItem == adapter.getCount()) {

			new Handler().postDelayed(new DianPingRefreshRunnable(
					DianPingActivity.this), 1000);

		}
	}
	@Override
	public void onStart()
	{
		super.onStart();

	}
	@Override
	public void onStop()
	{
		super.onStop();
		// Cleared whenever the activity leaves the screen; markForeground sets it again.
		this.isForeground = false;
	}
}
