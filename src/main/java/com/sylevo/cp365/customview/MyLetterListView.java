/*
 * Draws a vertical index strip of the letters A to Z plus "#" and reports which entry the finger
 * is over. The touch Y position is mapped proportionally onto the letters array. When that index
 * changes, the registered listener receives the letter and the view redraws with that entry in
 * bold. Lifting or cancelling the touch clears the selection.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class MyLetterListView extends View {
	OnTouchingLetterChangedListener listener;

	String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V"
			, "W", "X", "Y", "Z", "#" };
	/**
	 * -1 means nothing is selected; it is reset on up or cancel so that the next touch-down
	 * reports a letter even if it is the same one as before.
	 */
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;
	private Context context;

	public MyLetterListView(Context context) {
		super(context);
		this.context = context;
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();

		// Despite its name this is a letter index: the touch's fraction of the height times 27
		// entries, truncated. For example, with height 540 and y 100, 100 / 540 * 27 = 5.0 selects
		// "F". Touches above or below the view give indexes outside 0..26, which the range checks
		// below ignore.
		final int perLetterHeight = (int) (y / getHeight() * letters.length);
		final int oldIndex = selectedIndex;
		final OnTouchingLetterChangedListener listener = MyLetterListView.this.listener;

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				if (oldIndex != perLetterHeight) {
					// selectedIndex only moves when a listener is set, so with no listener no
					// letter is ever highlighted.
					if (listener != null && (perLetterHeight >= 0 && perLetterHeight < letters.length)) {
						listener.onLetterChanged(letters[perLetterHeight]);
						selectedIndex = perLetterHeight;
						invalidate();
					}
				}
				MobclickAgent.onEvent(context, "event_location_letter");
				break;

			case MotionEvent.ACTION_MOVE:
				if (oldIndex != perLetterHeight) {
					if (listener != null && (perLetterHeight >= 0 && perLetterHeight < letters.length)) {
						listener.onLetterChanged(letters[perLetterHeight]);
						selectedIndex = perLetterHeight;
						invalidate();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				touching = false;
				selectedIndex = -1;
				invalidate();
				break;
		}
		// Returning true without calling super consumes every event here, so the default dispatch
		// never reaches this view's onTouchEvent.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
		}
		final int height = getHeight();
		final int width = getWidth();
		// Integer division gives each letter an equal row; any leftover pixels remain blank at the
		// bottom. ypos is the text baseline at the bottom edge of row i.
		final int singleHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#0382FF"));
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#0382FF"));
				paint.setFakeBoldText(true);
			}

			final float xpos = width / 2 - paint.measureText(letters[i]) / 2;
			final float ypos = singleHeight * i + singleHeight;
			paint.setTextSize(26);
			canvas.drawText(letters[i], xpos, ypos, paint);
			// reset clears colour, anti-alias and fake bold after each letter, which is why they
			// are set again at the top of every iteration.
			paint.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onLetterChanged(String s);
	}

}
