/*
 * Turns a touch height into one of 27 index characters and scrolls the list there; drawing lays
 * the same characters out top to bottom in equal slots.
 */
package com.torbezo.mtl.guests;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letter index beside a list whose adapter is a SectionIndexer: touching a letter scrolls the
 * list to the first entry of that letter ('#' is the top).
 */
public class SideBar extends View {
	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView list;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With height 540 and a touch at y 100, 100*27/540 = 5, which is the slot of 'E'.
		int index = (int) (event.getY() * LETTERS.length / getHeight());
		// Drags past the edges give an out-of-range y, so the index is clamped; y 540 gives 27,
		// clamped to 26 ('Z').
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		// This needs setListView to have been called first and an adapter that implements
		// SectionIndexer.
		SectionIndexer indexer = (SectionIndexer) list.getAdapter();
		// The char widens to its character code, so 'E' asks the adapter for section 69, not 5.
		int position = indexer.getPositionForSection(LETTERS[index]);
		if (position != -1)
			list.setSelection(position);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With height 540 each slot is 20, the text size is 16, and 'A' sits on baseline 40.
		float height = (float) getHeight() / LETTERS.length;
		paint.setTextSize(height * 0.8f);
		for (int i = 0; i < LETTERS.length; i++)
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, height * (i + 1), paint);
	}
}
