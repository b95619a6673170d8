/*
 * Shows one contact: its name in the title and the body, a list of its distinct phone numbers, and
 * a star image that toggles favourite state through FavoriteTask. The id, name and starred flag
 * come from the launching intent. WeweApplication.IS_OBSERVER_CONTACTS is true only between
 * onResume and onPause.
 */
package com.talvanex.ttyh.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.model.DialItem;
import com.talvanex.ttyh.utils.CallFlowUtils;
import com.talvanex.ttyh.utils.ContactsRepository;
import com.talvanex.ttyh.utils.WeweActivityManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ContactDetailActivity extends Activity 
{

	Context context;

	private Button returnButton;

	private List numberValues;

	private BaseAdapter adapter;

	private ListView listView;

	private TextView titleView;

	int contactId;

	private ContactsRepository contactManager;
	
	private String contactName;

	ImageView favImage;

	int starred;
	
	private TextView nameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.contact_detail);
		WeweActivityManager.getInstance().trackActivity(this);
		context=ContactDetailActivity.this;
		
		
		listView=(ListView) findViewById(R.id.contact_detail_list_view);
		contactManager=new ContactsRepository();
		Intent intent = getIntent();
		// Missing extras give id 0 and starred 0. A missing name gives null.
		contactId = intent.getIntExtra("id", 0);
		contactName = intent.getStringExtra("name");
		starred = intent.getIntExtra("starred", 0);
		
		try {
			ArrayList numbers = ContactsRepository.getPhoneNumbers(contactId,context.getContentResolver());
			
			
			
			// Removes duplicate numbers and keeps first-seen order, since HashSet.add returns
			// false for a phone string already seen. For example, 111, 222, 111 becomes 111, 222.
			// Matching is by exact string, so "111" and "1 11" are both kept.
			Set<String> base = new HashSet<String>();
		    List<DialItem> newlist = new ArrayList<DialItem>();

		    for (DialItem item : (ArrayList<DialItem>)numbers){
		      if (base.add(item.getPhone()))
		        newlist.add(item);
		    }

		    // The same list object is refilled with the deduplicated items.
		    numbers.clear();
		    numbers.addAll(newlist);
			
			
			numberValues=new ArrayList();
			Iterator iterator=numbers.iterator();
			while (iterator.hasNext()) {
				DialItem map=(DialItem) iterator.next();
				// Each number is wrapped in a ContentValues under the key "number", the form
				// ContactNumberAdapter receives.
				ContentValues contentValues=new ContentValues();
				contentValues.put("number", map.getPhone());
				numberValues.add(contentValues);
			}
			adapter=new ContactNumberAdapter(this, context, numberValues);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnButton=(Button) findViewById(R.id.contact_detail_return_btn);
		returnButton.setOnClickListener(new CloseClickListener(this));
		titleView=(TextView) findViewById(R.id.contact_detail_title);
		titleView.setText(contactName);
		nameView = (TextView) findViewById(R.id.contact_detail_name);
		nameView.setText(contactName);
		
		favImage=(ImageView) findViewById(R.id.contact_detail_fav_image);
		// Starred values other than 0 or 1 leave the image as the layout defines it.
		if (starred==0) {
			favImage.setImageResource(R.drawable.contact_detail_del_fav);
		} else if (starred==1) {
			favImage.setImageResource(R.drawable.contact_detail_fav);
		}
		favImage.setOnClickListener(new FavoriteToggleListener(this));
	}
	
	/**
	 * The parameter shadows the contactId field, so the task receives whatever id the caller
	 * passes.
	 */
	public final void toggleFavorite( final int contactId ) {		
		new FavoriteTask(this, this, contactId).execute(new Object());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		WeweApplication.IS_OBSERVER_CONTACTS = false;
		// Closes any progress dialog left open by CallFlowUtils before the screen leaves the
		// front.
		CallFlowUtils.dismissProgressDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		WeweApplication.IS_OBSERVER_CONTACTS = true;
	}

}
