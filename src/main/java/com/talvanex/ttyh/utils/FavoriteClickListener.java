/*
 * Handles a tap on a coupon's action button by marking the item in progress, taking the local file
 * name from its image URL, and either reporting a stored image or starting an ImageDownloadTask.
 * The row index is copied from the adapter's position at construction, and url and fileName are
 * written into the adapter for the task to read.
 */
package com.talvanex.ttyh.utils;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.talvanex.ttyh.ui.YhjTypeActivity;

import java.io.File;

final class FavoriteClickListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
        // A button already showing either label tested here ignores taps, so repeat taps start no
        // second download.
        if(!((Button)view).getText().equals("\u6536\u85CF\u4E2D") && !((Button)view).getText().equals("\u5DF2\u6536\u85CF"))
        {
        	((Button)view).setText("\u6536\u85CF\u4E2D");	//收藏中
        	if(position<adapter.items.size())
    		{
        		((CouponItem)adapter.items.get(position)).setLabel("收藏中");
        		adapter.url = ((CouponItem)adapter.items.get(position)).getImageUrl();
        		String s[] = adapter.url.split("/");
        		if(s.length>0)
        			adapter.fileName = s[s.length-1];
        		String sdRoot = "" + Environment.getExternalStorageDirectory();
    			String s1 = sdRoot + "/" + "ttyh/yhj" + "/" + adapter.fileName;
        		File mFile = new File(s1);
    			// Same path the download task writes; if present, what=4 is sent at once.
    			if(mFile.exists())
    			{
    				((CouponItem)adapter.items.get(position)).setImagePath(s1);
    				Message message = new Message();
    	            message.what = 4;
    	            Bundle bundle = new Bundle();
    	            bundle.putInt("index", position);
    	            message.setData(bundle);
    	            YhjTypeActivity.getHandler().sendMessage(message);
    			}else
    			{
    				Thread t = new Thread(new ImageDownloadTask(adapter,position));
        			t.setName("downLoadxl");
        			t.start();
    			}	//end else 
    		}	//end if
        }
    }

    private int position;
    final YhjTypeAdapter adapter;

    FavoriteClickListener(YhjTypeAdapter adapter) {
    	this.adapter = adapter;
		position = adapter.position;
	}
}
