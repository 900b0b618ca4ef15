/*
 * Draws the letters A to Z down the view, each in an equal slice of the height, with the selected
 * one in a different color. A touch maps the finger's y position to a letter index. The index is
 * stored, redrawn and passed to the listener only when it changes. setSelectedIndex lets the owner
 * move the highlight without a report.
 */
package com.zhy.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z side bar: touching a letter reports its index (0 for A).
 */
public class LetterView extends View {

	public interface OnLetterChangeListener {
		void onLetterChange(int selectedIndex);
	}

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterChangeListener listener;
	/**
	 * -1 matches no letter, so nothing is highlighted at first and the first touch always reports.
	 */
	private int selectedIndex = -1;

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnLetterChangeListener(OnLetterChangeListener listener) {
		this.listener = listener;
	}

	public void setSelectedIndex(int selectedIndex) {
		if (this.selectedIndex != selectedIndex) {
			this.selectedIndex = selectedIndex;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getHeight() / (float) LETTERS.length();
		for (int i = 0; i < LETTERS.length(); i++) {
			paint.setColor(i == selectedIndex ? 0xFF1565C0 : 0xFF757575);
			// Each baseline sits a quarter cell above its slice's bottom; e.g. a height of 520
			// gives a cell of 20, so A's baseline is at 15 and Z's at 515.
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y 130 in a height of 520 gives 130/520*26 = 6.5, truncated to 6 (G); a touch
		// above or below the view clamps to 0 or 25.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		index = Math.max(0, Math.min(LETTERS.length() - 1, index));
		// Lifting the finger reports nothing, and moving within the same letter doesn't repeat the
		// report.
		if (event.getAction() != MotionEvent.ACTION_UP && index != selectedIndex) {
			setSelectedIndex(index);
			if (listener != null) {
				listener.onLetterChange(index);
			}
		}
		// Returning true claims the gesture, so the later move events keep coming to this view.
		return true;
	}
}
