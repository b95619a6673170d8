/*
 * Sends user feedback on submit. Empty text is rejected with a toast. Otherwise the code builds a
 * request with platform, mac, account, version name, URL-encoded content and an MD5 sign, and
 * passes it to FeedBackTask to run asynchronously.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.StringUtils;
import com.talvanex.ttyh.utils.VersionUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends Activity  implements View.OnClickListener{

	SharedPreferences prefs;
	Context context;
	EditText contentInput;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_feedback);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		contentInput = (EditText)findViewById(R.id.edit);
		contentInput.setText("");
		((Button) findViewById(R.id.submit_hl)).setOnClickListener(this);
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_hl:
			Log.d("dianjin", "m_edit.getText() "  +contentInput.getText());
			// Only an empty string is rejected; text of just spaces passes.
			if (contentInput.getText().toString().equals("")
					|| contentInput.getText().toString() == null) {
				
				Toast.makeText(context, "请输入反馈信息！", Toast.LENGTH_SHORT).show();
			} else {
				String vn = VersionUtils.getVersionName(context,
						this.getClass());
				String mac = prefs.getString("mac", "");
				String id = prefs.getString("account", "");
				// Sign covers platform, mac, account and version, then a fixed suffix; the content
				// is not part of it.
				String signSource = "android" + mac + id + vn
						+ "^_^";
				String sign = StringUtils.md5(signSource);
		String content = Base64.encodeToString(contentInput.getText().toString().getBytes(), Base64.DEFAULT);
				// The content sent is the URL-encoded text; the one-argument encode uses the
				// platform default charset, and e.g. a space becomes a plus sign.
				content = URLEncoder.encode( contentInput.getText().toString());
				
				List prams = new ArrayList();
				prams.add(new BasicNameValuePair("plat", "android"));
				prams.add(new BasicNameValuePair("mac", mac));
				prams.add(new BasicNameValuePair("uid", id));
				prams.add(new BasicNameValuePair("version", vn));
				prams.add(new BasicNameValuePair("content", content));
				prams.add(new BasicNameValuePair("sign", sign));
				Log.d("91yh", "content = "+prams.toString());
				new FeedBackTask(this, context,prams)
				.execute(new Object());
			}
			
			break;
			
		}
	}

}
