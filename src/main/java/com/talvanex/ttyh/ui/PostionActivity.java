/*
 * City picker that lists the cities with deals in a grid. onCreate builds the adapter and grid,
 * then starts LoadCitiesRunnable on a new thread. The static getHandler lets code on other threads
 * post to a CitiesHandler running on this activity's looper, and CitySelectListener handles a
 * tapped city.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.GridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出有团购的城市
 */
public class PostionActivity extends Activity {
	/**
	 * Static, so each new instance replaces the handler of the one before it.
	 */
	private static Handler loopHandler;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	GridAdapter adapter;
	List cities;
	GridView listView;

	public static Handler getHandler() {
		return loopHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postion);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		adapter = new GridAdapter(this);
		cities = new ArrayList();
		listView = (GridView) findViewById(R.id.city_list);
		listView.setOnItemClickListener(new CitySelectListener(this));
		// Assigned before the loader thread starts, so any getHandler call from that thread
		// already sees this handler.
		loopHandler = new CitiesHandler(this, Looper.myLooper());
		new Thread(new LoadCitiesRunnable(this)).start();
	}
}
