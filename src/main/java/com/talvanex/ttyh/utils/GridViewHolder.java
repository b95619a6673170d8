package com.talvanex.ttyh.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for GridAdapter. The byte argument only selects the package-visible
 * constructor.
 */
final class GridViewHolder
{

    final GridAdapter adapter;
    ImageView icon;
    TextView nameView;
    TextView textView;

    private GridViewHolder(GridAdapter gridadapter)
    {
        super();
        adapter = gridadapter;
    }

    GridViewHolder(GridAdapter gridadapter, byte b)
    {
        this(gridadapter);
    }

}
