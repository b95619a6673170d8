/*
 * ProductGridAdapter stores one per row as its tag; with the msgitem layout only nameView is set.
 */
package com.talvanex.ttyh.utils;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder
{

    final ProductGridAdapter adapter;
    ImageView icon;
    TextView nameView;
    TextView textView;

    IconViewHolder(ProductGridAdapter productgridadapter)
    {
        super();
        adapter = productgridadapter;
    }

}
