/*
 * Backs a grid whose rows show only a text label taken from TextHolder items; each row's icon and
 * second text view are hidden when inflated. setItems copies the list and fetches the inflater, so
 * it must run before the grid asks for any view.
 */
package com.talvanex.ttyh.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanex.ttyh.R;

import java.util.ArrayList;
import java.util.List;

public final class GridAdapter extends BaseAdapter
{
	public GridAdapter(Context context)
	{
		refusedNames = false;
		layoutRes = R.layout.griditem;
		this.context = context;
		// Starts empty, so getCount is 0 until setItems is called.
		items = new ArrayList();
	}

	public final void setItems(List list)
	{
		items.clear();
		items.addAll(list);
		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int i)
	{
		return items.get(i);
	}

	public final long getItemId(int i)
	{
		// Ids are positions, so they shift when the list is replaced.
		return (long)i;
	}

	/**
	 * The name is bound to a new or a recycled row alike. i must be a valid index, or items.get
	 * throws.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		GridViewHolder itemholder;
		TextHolder textHolder;
		if(view == null)
		{
			view = inflater.inflate(layoutRes, null);
			itemholder = new GridViewHolder(this);
			itemholder.icon = (ImageView)view.findViewById(R.id.ItemImage);
			itemholder.nameView = (TextView)view.findViewById(R.id.itemName);
			itemholder.textView = (TextView)view.findViewById(R.id.ItemText);
			// Hidden only at inflation; recycled rows keep this state because nothing else changes
			// their visibility.
			itemholder.icon.setVisibility(View.GONE);
			itemholder.textView.setVisibility(View.GONE);
			view.setTag(itemholder);
		} else
		{
			itemholder = (GridViewHolder)view.getTag();
		}
		textHolder = (TextHolder)items.get(i);
		itemholder.nameView.setText(textHolder.getText());
		return view;
	}

	private Context context;
	private boolean refusedNames;
	private int layoutRes;
	private List items;
	private LayoutInflater inflater;

}
