/*
 * Shows the app name followed by the installed version, and an underlined, italic user agreement
 * line that UserAgreementListener handles when tapped.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.WeweActivityManager;

public class AboutActivity extends Activity {

	private TextView versionView;
	private TextView agreementView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_mhb);
		WeweActivityManager.getInstance().trackActivity(this);
		versionView=(TextView) this.findViewById(R.id.about_version);
		agreementView=(TextView) this.findViewById(R.id.user_agreement);
		String s = this.getString(R.string.app_name);
		s += " ";
		// If the package lookup fails, the text stays as the app name plus a trailing space.
		// Otherwise a name "X" with versionName "1.2" gives "X V1.2".
		try {
			s += "V"+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionView.setText(s);
		// The text is wrapped in u and i tags and run through Html.fromHtml so it shows underlined
		// and italic, like a link.
		String agreementHtml = "<u><i>" + getString(R.string.more_wewe_user_agreement) + "</i></u>";
        Spanned html = Html.fromHtml(agreementHtml);
        agreementView.setText(html);
        agreementView.setOnClickListener(new UserAgreementListener(this));
	}
	
	
	
}
