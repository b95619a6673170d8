/*
 * Dial pad screen that pairs a numeric keypad and its input field with a call history list below
 * them. onCreate wires the views: the Numpad writes digits into the AddressText, the CallButton is
 * given that same field, and the list is backed by a CallHistoryAdapter. That adapter's query
 * handler receives the results of every CallLogStore query and delete. The all/missed tabs change
 * the store's filter and query again through the same handler, and the context menu deletes the
 * records of one number. The keypad panel is shown or hidden by the toggle, by taps on the input,
 * and by vertical flings on the input read through the GestureDetector.
 */
package com.talvanex.ttyh.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.db.CallLogStore;
import com.talvanex.ttyh.utils.CallFlowUtils;
import com.talvanex.ttyh.utils.CallLogContract;
import com.talvanex.ttyh.utils.WeweActivityManager;
import com.talvanex.ttyh.wiget.AddressText;
import com.talvanex.ttyh.wiget.CallButton;
import com.talvanex.ttyh.wiget.Numpad;

public class KeyboardActivity extends ListActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener {

	ImageView keyboardToggle;
	/**
	 * Stays null if the ToneGenerator constructor throws in onCreate; it is handed to the Numpad
	 * either way.
	 */
	private ToneGenerator toneGenerator;
	/**
	 * Guards the null check, creation and release of toneGenerator, so onCreate and onDestroy see
	 * it as one consistent state.
	 */
	private Object lock = new Object();
	GestureDetector gestureDetector;
	AddressText addressInput;
	ListView recordList;
	public CallLogStore recordManager;
	LinearLayout keyboardPanel;
	LinearLayout editLayout;
	CallHistoryAdapter recordAdapter;
	Numpad dialer;
	Vibrator vibrator;
	LinearLayout keyboardLayout;
	TextView allTab;
	TextView missedTab;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.showOrHiddenKeyboard:
			// isShown is true only while the panel and all its ancestors are visible, so the
			// toggle flips according to what is actually on screen.
			this.setKeyboardVisible(!this.keyboardPanel.isShown());
			return;
		case R.id.edit_linear:
			this.setKeyboardVisible(true);
			return;
		case R.id.all:
			// The left-rounded background marks this tab and the missed tab's background is
			// cleared; the requery delivers its rows to the adapter through its query handler.
			this.recordManager.setFilter(CallLogContract.LIMIT_CLAUSE,
					CallLogContract.NUMBER_CLAUSE);
			view.setBackgroundResource(R.drawable.history_call_btn_bg_left);
			this.missedTab.setBackgroundDrawable(null);
			this.recordManager.query(this.recordAdapter.getQueryHandler());
			return;
		case R.id.missed:
			this.allTab.setBackgroundDrawable(null);
			view.setBackgroundResource(R.drawable.history_call_btn_bg_right);
			this.recordManager.setFilter(CallLogContract.TYPE_SPECIAL_CLAUSE,
					CallLogContract.NUMBERTYPE_CLAUSE);
			this.recordManager.query(this.recordAdapter.getQueryHandler());
			return;
		case R.id.input:
			this.setKeyboardVisible(true);
			return;
		case R.id.delete:

			String s = this.addressInput.getText().toString();

			// Vibrates only when the field holds non-blank text, so pressing delete on an empty or
			// blank field gives no buzz.
			if (!"".equals(s.trim())) {

				this.vibrator.vibrate(16L);
			}
			// Removes the last character, e.g. "1234" becomes "123"; an empty field is left alone.
			if ((s != null) && (s.length() > 0))
				this.addressInput.getEditableText().delete(s.length() - 1,
						s.length());

			return;

		case R.id.DigitAdd:

			// Opens the contacts insert screen with the typed digits prefilled under the "phone"
			// extra.
			Intent intent = new Intent("android.intent.action.INSERT",
					Uri.withAppendedPath(Uri.parse("content://com.android.contacts"),
							"contacts"));

			intent.putExtra("phone",

			this.addressInput.getText().toString());
			startActivity(intent);
			return;
		default:
			return;
		}
	}

	/**
	 * Acts only when the request differs from the current state; a panel that is INVISIBLE rather
	 * than GONE is left untouched by both branches. The toggle icon changes with the panel so the
	 * two stay in step.
	 */
	final void setKeyboardVisible(boolean visibility) {
		if (!visibility && this.keyboardPanel.getVisibility() == View.VISIBLE) {
			this.keyboardPanel.setVisibility(View.GONE);
			this.keyboardToggle.setImageResource(R.drawable.keyboard_hidden);
		} else if (visibility && this.keyboardPanel.getVisibility() == View.GONE) {
			this.keyboardPanel.setVisibility(View.VISIBLE);
			this.keyboardToggle.setImageResource(R.drawable.keyboard_show);
		}
	}

	/**
	 * Static forwarder so other classes can open the keypad through the package-private method.
	 */
	static void showKeyboard(KeyboardActivity activity) {
		activity.setKeyboardVisible(true);
	}

	/**
	 * Back starts the home screen instead of finishing, so this activity stays in its task.
	 */
	public void onBackPressed() {
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory("android.intent.category.HOME");
		startActivity(intent);
	}

	public boolean onContextItemSelected(MenuItem menuItem) {
		// The target view is the long-pressed row; the tag on its name view holds the number that
		// is used as the delete key.
		TextView name = (TextView) ((AdapterView.AdapterContextMenuInfo) menuItem
				.getMenuInfo()).targetView.findViewById(R.id.name);
		switch (menuItem.getItemId()) {

		// Id 1 is the confirm entry added in onCreateContextMenu; id 2, the cancel entry, does
		// nothing.
		case 1:
			if (name != null && name.getTag() != null) {
				// the number is escaped as an SQL literal
				String s = "number="
						+ DatabaseUtils.sqlEscapeString(name.getTag().toString().trim());
				// Deletes every call record whose number equals the trimmed tag, e.g. a tag of "
				// 123 " gives number='123'; the adapter's handler receives the result.
				this.recordManager.deleteCalls(
						this.recordAdapter.getQueryHandler(), s);
			}
			break;

		case 2:
			break;
		}
		return false;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeweActivityManager.getInstance().trackActivity(this);
		// The ToneGenerator constructor throws a RuntimeException when the audio system cannot
		// provide one; the keypad then runs without tones.
		synchronized (this.lock) {
			if (this.toneGenerator == null) {
				try {
					this.toneGenerator = new ToneGenerator(
							AudioManager.STREAM_MUSIC, 80);
					// Volume keys then adjust the music stream, the same stream the key tones play
					// on.
					this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				} catch (RuntimeException e) {
					this.toneGenerator = null;
				}
			}
		}

		this.setContentView(R.layout.keyboard);
		this.editLayout = (LinearLayout) findViewById(R.id.edit_linear);
		this.editLayout.setOnClickListener(this);
		this.vibrator = (Vibrator) getSystemService("vibrator");
		// Fed only by onTouch on the input field, with this activity receiving the gesture
		// callbacks.
		this.gestureDetector = new GestureDetector(this);
		this.recordManager = new CallLogStore(this);

		allTab = (TextView) findViewById(R.id.all);
		this.allTab.setOnClickListener(this);
		this.allTab.setBackgroundResource(R.drawable.history_call_btn_bg_left);

		missedTab = (TextView) findViewById(R.id.missed);
		this.missedTab.setOnClickListener(this);
		this.missedTab.setBackgroundDrawable(null);

		this.keyboardPanel = (LinearLayout) findViewById(R.id.linear);
		this.keyboardLayout = (LinearLayout) findViewById(R.id.keyboard);

		this.addressInput = (AddressText) findViewById(R.id.input);

		// TYPE_NULL keeps the soft keyboard closed, so text comes only from the Numpad and the
		// delete and clear buttons.
		this.addressInput.setInputType(InputType.TYPE_NULL);
		this.addressInput.setOnClickListener(this);
		this.addressInput.setOnTouchListener(this);
		this.keyboardToggle = (ImageView) findViewById(R.id.showOrHiddenKeyboard);
		this.keyboardToggle.setOnClickListener(this);

		CallButton action = (CallButton) this.findViewById(R.id.audio);
		action.setAddressText(this.addressInput);
		this.dialer = (Numpad) this.findViewById(R.id.Dialer);

		this.dialer.setVibrator(this.vibrator);
		this.dialer.setToneGenerator(this.toneGenerator);
		this.dialer.setAddressText(this.addressInput);

		this.recordList = this.getListView();

		this.addressInput.setListView(this.recordList);

		this.registerForContextMenu(this.recordList);
		this.recordList
				.setOnItemClickListener(new KeyboardItemClickListener(this));

		ImageButton deleteButton = (ImageButton) this.findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);

		this.findViewById(R.id.DigitAdd).setOnClickListener(this);

		deleteButton.setOnLongClickListener(new KeyboardLongClickListener(this));

		ImageButton clearButton = (ImageButton) this.findViewById(R.id.clearAll);
		clearButton
				.setOnClickListener(new KeyboardClickListener(this));

		// textWatcher is a field initialised at construction, so it already exists when onCreate
		// registers it.
		this.addressInput.addTextChangedListener(this.textWatcher);
		this.recordAdapter = new CallHistoryAdapter(this, this.recordManager);
		this.recordManager.query(this.recordAdapter.getQueryHandler());
		this.setListAdapter(this.recordAdapter);

	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(this.getString(R.string.delete_record));
		menu.setHeaderIcon(R.drawable.delete);

		// Ids 1 and 2 are the cases handled in onContextItemSelected.
		menu.add(Menu.NONE, 1, Menu.NONE, this.getString(R.string.sure));
		menu.add(Menu.NONE, 2, Menu.NONE, this.getString(R.string.cancle));

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 3 and 4 are the cases handled in onOptionsItemSelected.
		menu.add(Menu.NONE, 3, 2, this.getString(R.string.clear)).setIcon(
				R.drawable.ic_menu_clear);
		menu.add(Menu.NONE, 4, 2, this.getString(R.string.exit)).setIcon(
				R.drawable.ic_menu_exit);
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Stops any vibration still running from a key or delete press.
		this.vibrator.cancel();
		synchronized (this.lock) {
			if (this.toneGenerator != null) {
				this.toneGenerator.release();
				this.toneGenerator = null;
			}
		}
	}

	public boolean onDown(MotionEvent e) {

		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A downward fling (end below start) faster than 50 px/s vertically hides the keypad; any
		// upward fling shows it whatever its speed. E.g. from y=400 to y=300 shows it, while a
		// fling that ends at the same y changes nothing.
		if (e2.getY() - e1.getY() > 0 && Math.abs(velocityY) > 50)
			this.setKeyboardVisible(false);
		else if (e1.getY() - e2.getY() > 0)
			this.setKeyboardVisible(true);

		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports handled only for a long press of the menu key; every other key returns false
		// without calling the superclass handler.
		return (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress());
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 3:
			// Asks for confirmation first; only the positive button runs
			// KeyboardDialogClickListener.
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.clear))
					.setMessage(this.getString(R.string.clear_all))
					.setPositiveButton(this.getString(R.string.sure), 
							new KeyboardDialogClickListener(this))
					.setNegativeButton(this.getString(R.string.cancle), null)
					.show();
			break;
		case 4:
			// Exit does the same as onBackPressed and sends the user home rather than finishing.
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory("android.intent.category.HOME");
			startActivity(intent);

			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the typed number on pause, which also fires the registered text watcher, so the
		// screen reopens with an empty field.
		this.addressInput.setText("");
		CallFlowUtils.dismissProgressDialog();

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		CallFlowUtils.dismissProgressDialog();

	}

	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the input field go through the detector; the event is consumed only when the
		// detector handles it, which among these callbacks is only a fling.
		return this.gestureDetector.onTouchEvent(event);
	}

	TextWatcher textWatcher = new KeyboardTextWatcher(this);

	 public Handler handler = new Handler();
}
