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
                activity.items.clear();
                activity.items.addAll(activity.itemAdapter.getItems());
                activity.itemAdapter.setItems(activity.items);
                activity.itemAdapter.notifyDataSetChanged();
                break;
            case 4:
                Bundle bundle = message.getData();
                int index = bundle.getInt("index");
                activity.items.clear();
                activity.items.addAll(activity.itemAdapter.getItems());
                ((CouponItem) activity.items.get(index)).setLabel("已收藏");
                activity.itemAdapter.setItems(activity.items);
                activity.typeListView.setAdapter(activity.itemAdapter);
                if (WeweApplication.m_db != null) {
                    long l = WeweApplication.m_db.insertBagItem(((CouponItem) activity.items.get(index)).getImagePath(),
                            ((CouponItem) activity.items.get(index)).getName(), ((CouponItem) activity.items.get(index)).getPrice(),
                            ((CouponItem) activity.items.get(index)).getStatus(),
                            ((CouponItem) activity.items.get(index)).getExpiry());
                    Log.d("91yh", "row = " + l);
                }
                activity.loadItems(activity.buildParams(((CouponItem) activity.items.get(index)).getTypeId()));
                break;
            case 3:
                Bundle bundle1 = message.getData();
                int index1 = bundle1.getInt("index");
                activity.items.clear();
                activity.items.addAll(activity.itemAdapter.getItems());
                ((CouponItem) activity.items.get(index1)).setLabel("收藏失败");
                activity.itemAdapter.setItems(activity.items);
                activity.typeListView.setAdapter(activity.itemAdapter);
                Log.d("91yh", "shibai = " + index1);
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
                Bundle bundle2 = message.getData();
                int index2 = bundle2.getInt("index");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("file://" + ((CouponItem) activity.items.get(index2)).getImagePath());
                intent.setDataAndType(uri, "image/*");
                activity.startActivity(intent);
                break;
        }
    }

}
