/*
 * Handles messages for the coupon type list screen on the given looper, dispatching on what. 0
 * refreshes the list from the adapter's items. 4 marks the item at the message's index as
 * collected, saves it to the shared database when one exists, and reloads the list for its type. 3
 * marks that item as failed to collect. 8 shows a load-failure toast and hides the progress
 * dialog. 9 hides the dialog and opens the item's local image in a viewer.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.utils.CouponItem;

final class YhjTypeHandler extends Handler {

    final YhjTypeActivity activity;

    public YhjTypeHandler(YhjTypeActivity yhjTypeActivity, Looper looper) {
        super(looper);
        activity = yhjTypeActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Copies the adapter's items into the activity's list and gives that list back to
                // the adapter before notifying it.
                activity.items.clear();
                activity.items.addAll(activity.itemAdapter.getItems());
                activity.itemAdapter.setItems(activity.items);
                activity.itemAdapter.notifyDataSetChanged();
                break;
            case 4:
                Bundle bundle = message.getData();
                // index is the item's position in the list; the lookups below expect it to be in
                // range.
                int index = bundle.getInt("index");
                activity.items.clear();
                activity.items.addAll(activity.itemAdapter.getItems());
                ((CouponItem) activity.items.get(index)).setLabel("已收藏");
                activity.itemAdapter.setItems(activity.items);
                // Setting the adapter again rebuilds the list view, so the new label shows.
                activity.typeListView.setAdapter(activity.itemAdapter);
                if (WeweApplication.m_db != null) {
                    // Stores the collected item's image path, name, price, status and expiry. The
                    // returned row id is only logged.
                    long rowId = WeweApplication.m_db.insertBagItem(((CouponItem) activity.items.get(index)).getImagePath(),
                            ((CouponItem) activity.items.get(index)).getName(), ((CouponItem) activity.items.get(index)).getPrice(),
                            ((CouponItem) activity.items.get(index)).getStatus(),
                            ((CouponItem) activity.items.get(index)).getExpiry());
                    Log.d("91yh", "row = " + rowId);
                }
                // Reloads the list using request parameters built from the collected item's type
                // id.
                activity.loadItems(activity.buildParams(((CouponItem) activity.items.get(index)).getTypeId()));
                break;
            case 3:
                Bundle failedData = message.getData();
                int failedIndex = failedData.getInt("index");
                activity.items.clear();
                activity.items.addAll(activity.itemAdapter.getItems());
                ((CouponItem) activity.items.get(failedIndex)).setLabel("收藏失败");
                activity.itemAdapter.setItems(activity.items);
                activity.typeListView.setAdapter(activity.itemAdapter);
                Log.d("91yh", "shibai = " + failedIndex);
                break;
            case 8:
                Toast.makeText(activity.context, "加载失败", Toast.LENGTH_SHORT).show();
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 9:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Bundle viewData = message.getData();
                int viewIndex = viewData.getInt("index");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("file://" + ((CouponItem) activity.items.get(viewIndex)).getImagePath());
                intent.setDataAndType(uri, "image/*");
                activity.startActivity(intent);
                break;
        }
    }

}
