/*
 * Builds the coupon tab's brand grid from two parallel arrays in the code. Each brand becomes a
 * CategoryItem whose key and icon key are the same short key and whose id is its 1-based position.
 * Item clicks go to YouhuiItemClickListener, and message 0 is sent to YouhuiHandler once the list
 * is filled.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.CategoryItem;
import com.talvanex.ttyh.utils.ProductGridAdapter;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券 tab: 各品牌的优惠券, 图标随程序带; 点击打开该品牌的优惠券列表.
 */
public class YouhuiActivity extends Activity {

	Context context;
	List items;
	GridView gridView;
	ProductGridAdapter gridAdapter;
	YouhuiHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		setContentView(R.layout.youhui);
		context = this;
		handler = new YouhuiHandler(this, Looper.myLooper());
		gridView = (GridView) findViewById(R.id.gridview_y);
		gridView.setOnItemClickListener(new YouhuiItemClickListener(this));
		gridAdapter = new ProductGridAdapter(this, R.layout.griditem);
		items = new ArrayList();
		// 品牌名称和图标key, 序号+1 即类型id
		String[] titles = { "肯德基", "麦当劳", "必胜客", "真功夫", "哈根达斯", "DQ" };
		String[] keys = { "kfc", "mdl", "bsk", "zgf", "hgds", "dq" };
		for (int i = 0; i < keys.length; i++) {
			CategoryItem item = new CategoryItem(titles[i], "", "", keys[i], keys[i]);
			// Position 0 gets id 1, so the six brands carry ids 1 to 6.
			item.setId(i + 1);
			items.add(item);
		}
		handler.sendEmptyMessage(0);
	}
}
