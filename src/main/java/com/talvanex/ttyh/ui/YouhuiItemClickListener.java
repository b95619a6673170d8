/*
 * Opens the coupon type list for a tapped category, passing its title as titlename and its id as
 * id.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvanex.ttyh.utils.CategoryItem;

final class YouhuiItemClickListener implements AdapterView.OnItemClickListener {
    final YouhuiActivity activity;

    YouhuiItemClickListener(YouhuiActivity youhuiActivity) {
        activity = youhuiActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Items in this adapter are CategoryItem objects; the cast fails for any other item type.
        CategoryItem categoryitem = (CategoryItem)adapterview.getItemAtPosition(i);
        Intent intent = new Intent(activity.context, YhjTypeActivity.class);
        intent.putExtra("titlename", categoryitem.getTitle());
        intent.putExtra("id", categoryitem.getId());
        activity.startActivity(intent);
    }
}
