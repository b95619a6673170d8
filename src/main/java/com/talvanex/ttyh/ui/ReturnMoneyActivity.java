/*
 * Rebate tab screen that shows four fixed entries in a list and starts FetchRateTask to get the
 * rebate rates. Taps on an entry go to ReturnMoneyItemClickListener.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.CategoryItem;
import com.talvanex.ttyh.utils.ProductGridAdapter;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 返利（标签4）：大众点评、聚划算、天天特价、爱淘宝；取返利比例
 */
public class ReturnMoneyActivity extends Activity {
	Context context;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		setContentView(R.layout.return_money);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Each entry passes the same label twice and the same key twice, with null in the third
		// place; this order is the order on screen.
		List items = new ArrayList();
		items.add(new CategoryItem("大众点评", "大众点评", null, "dianpin", "dianpin"));
		items.add(new CategoryItem("聚划算", "聚划算", null, "jhs", "jhs"));
		items.add(new CategoryItem("天天特价", "天天特价", null, "tttj", "tttj"));
		items.add(new CategoryItem("爱淘宝", "爱淘宝", null, "atb", "atb"));
		ProductGridAdapter adapter = new ProductGridAdapter(this, R.layout.listitem);
		adapter.setItems(items);
		ListView listView = (ListView) findViewById(R.id.returnListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReturnMoneyItemClickListener(this));

		// Started after the list is set up; the Object argument carries no data.
		new FetchRateTask(this, context).execute(new Object());
	}
}
