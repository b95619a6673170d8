/*
 * Contact list screen with "all" and "favourite" tabs, a search box, an alphabet side bar, and a
 * floating letter overlay attached straight to the window. onCreate wires the views, adds the
 * overlay to the WindowManager and starts ContactInitRunnable on a new thread. onDestroy removes
 * the overlay again. onStart stores a new ContactHandler, built on the current looper, in
 * ContactHandlerHolder. onResume reloads favourites on another thread when the saved tab choice is
 * 2, and the back key opens the home screen instead of closing the activity.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.utils.CallFlowUtils;
import com.talvanex.ttyh.utils.ContactHandlerHolder;
import com.talvanex.ttyh.utils.ContactsRepository;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ContactActivity extends Activity 
{
	TextView overlayView;
    BaseAdapter adapter;
    ListView listView;
    ContactsRepository contactManager;
    HashMap indexMap;
    String[] sectionLetters;
    
    private WindowManager windowManager;
    private ImageButton addButton;
    EditText searchBox;
    ImageView callButton;
    
    TextView allTab;
    TextView favTab;
    private MyLetterListView letterListView;
    
    SharedPreferences preferences;
    Context context;
    
    List allContacts=new ArrayList();
    List favContacts=new ArrayList();
    
    List filteredContacts=new ArrayList();
    Handler handler;
    Runnable refreshTask=new ContactSelectBarRunnable(this);
    
    Runnable loadTask=new ContactReloadRunnable(this);    
    HideHintTask hideHintTask;
    
    /**
     * Tab choice read from the "select_bar" preference in onResume. The saved value defaults to 1,
     * and only 2 triggers a favourites reload there.
     */
    int selectBar=0;

    // Upper-case first letter of the name, or "#" when it is empty or does not start with a Latin letter
    static String getSortLetter(String name) {
        if (name != null && name.trim().length() != 0) {
            // The name is trimmed first, so leading spaces are skipped. "  alice" gives "A", while
            // "9lives" gives "#".
            char first = name.trim().substring(0, 1).charAt(0);
            if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(first)).matches()) {
                return String.valueOf(first).toUpperCase();
            }
        }
        return "#";
    }

    // Shows the given contacts in the list
    static void bindContactList(ContactActivity activity, List contacts) {
        activity.adapter = new ContactAdapter(activity, activity, contacts);
        activity.listView.setAdapter(activity.adapter);
        // Each call builds a new adapter and a new click listener, replacing whichever list was
        // shown before.
        activity.listView.setOnItemClickListener(new ContactItemClickListener(activity));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.contactlist);
        WeweActivityManager.getInstance().trackActivity(this);
        context=this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        listView=(ListView) findViewById(R.id.list_view);
        letterListView=(MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnLetterListener(new AlphaIndexListener(this));
        indexMap= new HashMap();
        handler=new Handler();
        hideHintTask=new HideHintTask(this);
        // Inflated with no parent because the overlay is added to the window below, not to this
        // layout.
        overlayView= (TextView) LayoutInflater.from(this).inflate(R.layout.contact_list_overlay_letter, null);
        overlayView.setVisibility(View.INVISIBLE);
        // NOT_FOCUSABLE and NOT_TOUCHABLE let key and touch input pass through the overlay to the
        // list beneath, and TRANSLUCENT allows a see-through background.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
        		WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.TYPE_APPLICATION,
        		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                 PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this .getSystemService(Context.WINDOW_SERVICE);
        // The overlay sits outside the activity's view tree, so it stays on screen until onDestroy
        // removes it from the window manager.
        windowManager.addView(overlayView, layoutParams);
       
        contactManager=new ContactsRepository();
        addButton=(ImageButton) findViewById(R.id.ib_edit_add);
        addButton.setOnClickListener(new AddContactClickListener(this));
        allTab=(TextView) findViewById(R.id.tv_contact_all);
        favTab=(TextView) findViewById(R.id.tv_contact_fav);
        // Initial loading runs off the main thread and can still be running when the tab and
        // search listeners are attached below.
        new Thread(new ContactInitRunnable(this)).start();
        allTab.setOnClickListener(new AllContactsTabClickListener(this));
        favTab.setOnClickListener(new FavoriteContactsTabClickListener(this));
        searchBox=(EditText) findViewById(R.id.contact_search_box);
        searchBox.addTextChangedListener(new ContactSearchWatcher(this));
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// A failure to remove the overlay is caught and printed, so onDestroy still completes.
    	try {
    		overlayView.setVisibility(View.INVISIBLE);
			windowManager.removeView(overlayView);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Starting the home screen with NEW_TASK and returning true keeps this activity alive
			// behind it instead of finishing it.
			Intent i= new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
            return true; 
        }else{
            return super.onKeyDown(keyCode, event);
        }
        
	}
    
    @Override
    protected void onPause() {
		super.onPause();
		CallFlowUtils.dismissProgressDialog();
		// Clearing the search box calls the search watcher with empty text.
		searchBox.getText().clear();
    };
    
  
    
    @Override
    protected void onResume() {
		super.onResume();
		selectBar = preferences.getInt("select_bar", 1);
		if (selectBar==2){
			new Thread(new ContactLoadFavoritesRunnable(this)).start();
		}
	}
    
    @Override
    protected void onStart() {
      super.onStart();    
    
      // onStart runs on the main thread, so the handler is bound to the main looper. Each start
      // replaces the handler held in ContactHandlerHolder.
      Looper looper = Looper.myLooper();
      ContactHandlerHolder.handler=new ContactHandler(this,looper,this);
    }
    
    
}
