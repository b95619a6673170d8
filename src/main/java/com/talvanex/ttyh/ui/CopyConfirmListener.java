/*
 * Dialog button listener that copies its stored text to the clipboard with
 * StringUtils.copyToClipboard. It shows a short toast chosen by the boolean that call returns. It
 * reaches the context through its ShareDialogRunnable, that runnable's JsBridge and the bridge's
 * activity.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talvanex.ttyh.utils.StringUtils;

final class CopyConfirmListener implements DialogInterface.OnClickListener {
	final ShareDialogRunnable owner;
	
	private final String text;
	
	CopyConfirmListener(ShareDialogRunnable owner, String text) {
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (StringUtils.copyToClipboard(owner.owner.activity.context, text))
			Toast.makeText(owner.owner.activity.context, "复制成功，直接在需要使用的地方粘贴即可", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(owner.owner.activity.context, "复制失败，可能是不支持此功能", Toast.LENGTH_SHORT).show();
	}
}
