/*
 * Shows the more_about layout with one back button, which behaves like the system back key, and
 * registers the screen with WeweActivityManager when it is created.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.WeweActivityManager;

public class AbActivity extends Activity
        implements android.view.View.OnClickListener {
    private Button backButton;

    @Override
    public void onClick(View view) {
        // Only the back button is given this listener, so any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.change_account_return_btn_hl:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.more_about);
        backButton = (Button) findViewById(R.id.change_account_return_btn_hl);
        backButton.setOnClickListener(this);
        WeweActivityManager.getInstance().trackActivity(this);
    }

}
