package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.talvanex.ttyh.utils.CouponItem;

/**
 * Opens a coupon's saved image in an external viewer.
 */
final class ViewImageItemClickListener implements AdapterView.OnItemClickListener {
    final MyBagActivity activity;

    ViewImageItemClickListener(MyBagActivity mybagactivity) {
        activity = mybagactivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        CouponItem couponItem = (CouponItem)parent.getItemAtPosition(position);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + couponItem.getImagePath()), "image/*");
        activity.startActivity(intent);
    }
}
