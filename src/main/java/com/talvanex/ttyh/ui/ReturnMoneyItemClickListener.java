/*
 * Opens a screen for the tapped category by matching its key. "dianpin" starts DianPingActivity
 * with a title extra. "jhs", "tttj" and "atb" start WebActivity with a title and a fixed url
 * extra. Keys are compared exactly with equals, and an unknown key starts nothing.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talvanex.ttyh.utils.CategoryItem;

final class ReturnMoneyItemClickListener implements AdapterView.OnItemClickListener {
    final ReturnMoneyActivity activity;

    ReturnMoneyItemClickListener(ReturnMoneyActivity returnmoneyactivity) {
        activity = returnmoneyactivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d("91yh", "inttttt");
        
        CategoryItem categoryItem = (CategoryItem)parent.getItemAtPosition(position);
        // These are separate ifs rather than else-ifs, but a key can equal only one of the
        // literals, so at most one activity starts per tap.
        if(categoryItem.getKey().equals("dianpin")){
        	Intent intent = new Intent(activity.context,DianPingActivity.class);
			intent.putExtra("title","大众点评");
			activity.startActivity(intent);
        }
        if(categoryItem.getKey().equals("jhs")){
        	Intent intent1 = new Intent(activity.context,WebActivity.class);
			intent1.putExtra("title","聚划算");
			intent1.putExtra("url","http://r.m.taobao.com/m3?p=YOUR_PID&c=1005");
			activity.startActivity(intent1);
        }
        if(categoryItem.getKey().equals("tttj")){
        	Intent intent1 = new Intent(activity.context,WebActivity.class);
			intent1.putExtra("title","天天特价");
			intent1.putExtra("url","http://r.m.taobao.com/m3?p=YOUR_PID&c=1043");
			activity.startActivity(intent1);
        }
        if(categoryItem.getKey().equals("atb")){
        	Intent intent1 = new Intent(activity.context,WebActivity.class);
			intent1.putExtra("title","爱淘宝");
			intent1.putExtra("url","http://ai.m.taobao.com?pid=YOUR_PID");
			activity.startActivity(intent1);
        }
    }
}
