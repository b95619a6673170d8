/*
 * GridAdapter fills the three views on inflation and stores the holder as the row's tag for reuse.
 */
package com.talvanex.ttyh.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for GridAdapter.
 */
final class GridViewHolder
{

    final GridAdapter adapter;
    ImageView icon;
    TextView nameView;
    TextView textView;

    GridViewHolder(GridAdapter gridadapter)
    {
        super();
        adapter = gridadapter;
    }

}
