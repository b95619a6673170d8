/*
 * Clears the bag in three steps: the database through clearBag, the files in the "91yh/yhj/"
 * folder on external storage, and then the activity's in-memory list and its adapter.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;
import android.os.Environment;

import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.db.YouHuiDbHelper;

import java.io.File;

final class ClearBagConfirmListener implements DialogInterface.OnClickListener {
    final ClearBagClickListener owner;

    ClearBagConfirmListener(ClearBagClickListener bag) {
        owner = bag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The shared database helper is created on first use, and the shared cursor is filled from
        // queryMessages at the same moment, so the two static fields are set together.
        if (WeweApplication.m_db == null) {
            WeweApplication.m_db = new YouHuiDbHelper(owner.activity.context);
            WeweApplication.m_cursor = WeweApplication.m_db.queryMessages();
        }
        WeweApplication.m_db.clearBag();
        String dir = Environment.getExternalStorageDirectory()+"";
        String path = dir + "/"+"91yh/yhj/";
        File direction = new File(path);
        if(direction.exists()){
        	// Only plain files are deleted and subfolders stay. File.delete does not remove a
        	// folder that still has entries, so the folder delete that follows works only when the
        	// folder has no subfolders.
        	if(direction.listFiles().length>0){
        		for(File file:direction.listFiles()){
        			if(!file.isDirectory()){
        				file.delete();
        			}
        		}
        	}
        	direction.delete();
        }
        // Emptying the list, setting it on the adapter again and calling notifyDataSetChanged
        // makes the screen show the cleared bag.
        owner.activity.bagItems.clear();
        owner.activity.adapter.setData(owner.activity.bagItems);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
