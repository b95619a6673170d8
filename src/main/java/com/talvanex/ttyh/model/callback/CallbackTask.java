/*
 * A ProgressTask that posts the callback parameters and reports the server's reply. onPreExecute
 * shows a spinner dialog. doWork starts AutoAnswerIntentService and a CallThread, then posts the
 * parameters over HTTP with an 8000 ms timeout and returns the response text. dismissDialog takes
 * the reply, closes the dialog, and shows the server's message for known codes.
 */
package com.talvanex.ttyh.model.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.net.HttpUtil;
import com.talvanex.ttyh.services.AutoAnswerIntentService;
import com.talvanex.ttyh.services.ProgressTask;
import com.talvanex.ttyh.utils.CallFlowUtils;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.List;

final class CallbackTask extends ProgressTask {
	final CallbackPresenter owner;
	private final List params;
	private final Context appContext;

	CallbackTask(CallbackPresenter callbackPresenter, Context ctx, List param,
			Context arg) {
		super(ctx);
		this.owner = callbackPresenter;
		this.params = param;
		this.appContext = arg;
	}

	@Override
	protected final String doWork() {
		// The service and the thread start before the HTTP post, so they run whether or not the
		// post succeeds.
		owner.context.startService(new Intent(
				owner.context, AutoAnswerIntentService.class));
		new CallThread(owner).start();
		return HttpUtil.post("http://voip.example/voipcall/callback.php",
				params, this.appContext, 8000);
	}

	// The server answers with "code|message".
	@Override
	protected final void dismissDialog(String result) {
		// With a null appContext nothing happens here, not even dismissing either dialog.
		if (this.appContext != null) {
			progressDialog.dismiss();
			Log.d("zh", "回拨返回：" + result);
			if (StringUtils.isBlank(result)) {
				Toast.makeText(this.appContext, R.string.init_reg_failture, Toast.LENGTH_SHORT)
						.show();
			} else {
				String[] responses = result.split("\\|");
				// Example: "0|ok" splits into ["0","ok"] and gives code 0; a reply with no "|" or
				// a non-numeric first part, such as "x|msg", shows nothing but still reaches the
				// dismiss below.
				if (responses.length > 1 && responses[0].matches("\\d+")) {
					switch (Integer.parseInt(responses[0])) {
					// Codes 0 to 4, 9 and 10 each log the code and show responses[1] as a Toast;
					// any other number is only logged.
					case 0:
						Log.d("zh", "0: " + responses[1]);
						Toast.makeText(this.appContext, "xxxxx", Toast.LENGTH_SHORT).show();
						Toast.makeText(this.appContext, responses[1], Toast.LENGTH_SHORT)
								.show();
						break;
					case 1:
						Log.d("zh", "1: " + responses[1]);
						Toast.makeText(this.appContext, responses[1], Toast.LENGTH_SHORT)
								.show();
						break;
					case 2:
						Log.d("zh", "2: " + responses[1]);
						Toast.makeText(this.appContext, responses[1], Toast.LENGTH_SHORT)
								.show();
						break;
					case 3:
						Log.d("zh", "3: " + responses[1]);
						Toast.makeText(this.appContext, responses[1], Toast.LENGTH_SHORT)
								.show();
						break;
					case 4:
						Log.d("zh", "4: " + responses[1]);
						Toast.makeText(this.appContext, responses[1], Toast.LENGTH_SHORT)
								.show();
						break;
					case 9:
						Log.d("zh", "9: " + responses[1]);
						Toast.makeText(this.appContext, responses[1], Toast.LENGTH_SHORT)
								.show();
						break;
					case 10:
						Log.d("zh", "10: " + responses[1]);
						Toast.makeText(this.appContext, responses[1], Toast.LENGTH_SHORT)
								.show();
						break;
					default:
						Log.d("zh", "未知错误");
						break;
					}
				}
			}
			// The shared dialog in CallFlowUtils is closed in addition to this task's own
			// progressDialog.
			CallFlowUtils.dismissProgressDialog();
		}
	}

	@Override
	protected final void onPreExecute() {
		// Sets the spinner's message from R.string.progress_tip_2 and shows progressDialog, which
		// dismissDialog closes later.
		progressDialog.setMessage(appContext.getString(R.string.progress_tip_2));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
}
