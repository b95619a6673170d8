/*
 * Fills a list view with chat rows. Each new row is inflated from the chatting item layout and
 * keeps its two text views in a ChatHolder tag. A recycled row reuses that holder and gets the
 * content and message text of the MsgItem at its position.
 */
package com.talvanex.ttyh.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvanex.ttyh.R;

import java.util.List;

public final class MsgAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private List items;
	
	public MsgAdapter(final Context context) {
		super();
		this.context = context;
	}

	/**
	 * Must run before the list asks for rows, because it sets both the backing list and the
	 * inflater that getCount and getView use.
	 */
	public final void setItems(final List list) {
		this.items = list;
		this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
	}

	@Override
	public final void onClick(final View v) {
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public final View getView(final int position, final View view, final ViewGroup viewGroup) {
		View row = null;
		ChatHolder chatHolder;
		if (view == null) {
			row = this.inflater.inflate(R.layout.chatting_item, null);
			chatHolder = new ChatHolder(this);
			chatHolder.content = (TextView) row.findViewById(R.id.chatting_content_itv);
			chatHolder.message = (TextView) row.findViewById(R.id.chatting_message_itv);
			row.setTag(chatHolder);
		} else {
			row = view;
			chatHolder = (ChatHolder) row.getTag();
		}
		// An out-of-range position or a null item leaves a recycled row's old text in place.
		if (position < this.items.size()) {
			final MsgItem item = (MsgItem) this.items.get(position);
			if (item != null) {
				chatHolder.content.setText(item.getContent());
				chatHolder.message.setText(item.getMessage());
			}
		}
		return row;
	}
}
