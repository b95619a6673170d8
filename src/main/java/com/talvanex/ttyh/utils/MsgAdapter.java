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
	 * Call this before the adapter is displayed. getCount and getView use items and inflater,
	 * which stay null until then.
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
	public final Object getItem(final int n) {
		return this.items.get(n);
	}

	@Override
	public final long getItemId(final int n) {
		// The id is just the position, so ids are not stable when the list changes.
		return n;
	}

	@Override
	public final View getView(final int n, final View view, final ViewGroup viewGroup) {
		View inflate = null;
		ChatHolder chatHolder;
		if (view == null) {
			inflate = this.inflater.inflate(R.layout.chatting_item, null);
			chatHolder = new ChatHolder(this);
			chatHolder.content = (TextView) inflate.findViewById(R.id.chatting_content_itv);
			chatHolder.message = (TextView) inflate.findViewById(R.id.chatting_message_itv);
			inflate.setTag(chatHolder);
		} else {
			inflate = view;
			chatHolder = (ChatHolder) inflate.getTag();
		}
		// If the position is out of range or the item is null, a recycled row keeps showing its
		// previous text.
		if (n < this.items.size()) {
			final MsgItem item = (MsgItem) this.items.get(n);
			if (item != null) {
				chatHolder.content.setText(item.getContent());
				chatHolder.message.setText(item.getMessage());
			}
		}
		return inflate;
	}
}
