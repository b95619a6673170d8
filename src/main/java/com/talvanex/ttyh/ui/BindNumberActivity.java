/*
 * Binds a phone number to this device in two steps: the user requests a verification code, then
 * sends the number and the code together. Each request builds a parameter list with the IMEI, the
 * phone number and an authcode hashed from the IMEI, and hands it to a background task. A
 * countdown timer is started as soon as the code request goes out. onCreate sets context, the
 * input fields and the button listeners that onClick reads. onStart schedules
 * BindNumberKeyboardTask after 700 ms, and a touch that reaches the window hides the soft
 * keyboard.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BindNumberActivity extends Activity implements View.OnClickListener{
    private EditText codeField;
    private Button returnButton;
    EditText numberField;
    private Button bindButton;
    SharedPreferences preferences;
    Context context;
    private String accountName;
    Handler handler = new Handler();
    Runnable enterMainRunnable = new BindNumberRedirect(this);
    
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.bind_return_btn:
            
            onBackPressed();
            break;
            //绑定手机
        case R.id.bind_btn:
            Log.d("zh","bind: "+numberField.getText().toString().equals("")+ ">>>" +codeField.getText().toString().equals(""));
            // Both fields must be non-empty. If either is empty, only the bind_failtrue toast is
            // shown and nothing is sent. Whitespace-only text passes, because equals("") compares
            // the exact text.
            if ( numberField.getText().toString().equals("")||codeField.getText().toString().equals("")){
                Toast.makeText(BindNumberActivity.this,R.string.bind_failtrue,Toast.LENGTH_LONG).show();
            } else {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("imei",WeweApplication.IMEI_INFO));
                params.add(new BasicNameValuePair("phone",numberField.getText().toString()));
                params.add(new BasicNameValuePair("code",codeField.getText().toString()));
                // authcode is the MD5 of IMEI_INFO followed by a fixed suffix. The code request
                // builds the same value, so both requests from one device carry the same authcode.
                params.add(new BasicNameValuePair("authcode",
                        StringUtils.md5(WeweApplication.IMEI_INFO + "BIND_SALT_PLACEHOLDER")));
                new BindNumberTask(this, context, params).execute(new Object());
            }
            break;
            //获取验证码
        case R.id.bind_getcode_btn:
            String phone = numberField.getText().toString();
            // matches() requires the whole input to fit, so only 8 to 20 digits pass. For example,
            // "12345678" passes, while "1234567" or "+12345678" shows the bind_phone_failtrue
            // toast.
            Pattern p = Pattern.compile("([0-9]{8,20})");  
            Matcher m = p.matcher(phone);
            if(!m.matches()){ 
                Toast.makeText(BindNumberActivity.this,R.string.bind_phone_failtrue,Toast.LENGTH_LONG).show();
            }
            else{
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("imei",WeweApplication.IMEI_INFO));
                params.add(new BasicNameValuePair("phone",numberField.getText().toString()));
                params.add(new BasicNameValuePair("authcode",
                        StringUtils.md5(WeweApplication.IMEI_INFO + "BIND_SALT_PLACEHOLDER")));
                new SendCodeTask(BindNumberActivity.this, context, params).execute(new Object());
                
                // The countdown starts right after the request is handed off, whatever the
                // request's outcome.
                new BindNumberCountDownTimer(BindNumberActivity.this).start();
                
            }
            break;
 
        }
        
    } 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_number);
        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        
        // Falls back to an empty string when no "account_username" preference is saved.
        accountName = preferences.getString("account_username", "");
        numberField = (EditText) findViewById( R.id.bind_number );
        codeField = (EditText) findViewById( R.id.bind_validatecode );
        returnButton = (Button) findViewById( R.id.bind_return_btn );
        returnButton.setOnClickListener(this);
        bindButton = (Button) findViewById( R.id.bind_btn );
        bindButton.setOnClickListener( this );
    }
    @Override
    protected void onStart() {
      super.onStart();
      // A new Timer is created on every onStart, so the task runs on that Timer's thread 700 ms
      // after the screen becomes visible.
      new Timer().schedule(new BindNumberKeyboardTask(this),700);
      
    
    }
    
    @Override  
	public boolean onTouchEvent(MotionEvent event) {  
		if (event.getAction() == MotionEvent.ACTION_DOWN) {  
		// This runs only for touches that no child view consumed, so tapping empty space hides the
		// keyboard while taps on the fields still reach the fields.
		InputMethodManager imm = (InputMethodManager) numberField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(numberField.getWindowToken(), 0); 
		}  
		return super.onTouchEvent(event);  
		} 

}
