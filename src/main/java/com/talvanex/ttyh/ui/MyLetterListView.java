/*
 * Vertical index bar that draws "#" and A-Z in equal slots and reports the letter under the finger
 * to a LetterListener. Drawing and touch use the same slot height, the view height divided by 27,
 * so a touched slot matches the letter drawn in it.
 */
package com.talvanex.ttyh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人右侧的字母索引条（#、A-Z），触摸的字母交给 LetterListener
 */
public class MyLetterListView extends View {
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	private LetterListener letterListener;
	private Paint paint = new Paint();

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setAntiAlias(true);
	}

	public final void setOnLetterListener(LetterListener listener) {
		this.letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Text is 80% of the slot height, and each baseline sits 20% of a slot above that slot's
		// bottom; in a 540 px view each slot is 20 px, text is 16 px and the first baseline is at
		// 16.
		float height = getHeight() / (float) LETTERS.length;
		paint.setTextSize(height * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			canvas.drawText(LETTERS[i], x, height * (i + 1) - height * 0.2f, paint);
		}
	}

	// 按下和滑动时按纵坐标取字母
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A y of 45 in a 540 px view gives 45 / 540 * 27 = 2.25, so index 2, "B"; a touch above or
		// below the view falls outside 0 to 26 and is ignored.
		int i = (int) (event.getY() / getHeight() * LETTERS.length);
		if (letterListener != null && i >= 0 && i < LETTERS.length
				&& event.getAction() != MotionEvent.ACTION_UP) {
			letterListener.onLetterSelected(LETTERS[i]);
		}
		// Down and move events report a letter but lifting does not; the event is consumed every
		// time so move events keep coming.
		return true;
	}
}
