package com.talretor.hb.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter side bar. A touch reports its letter to the listener with true (the first touch), and each
 * move onto another letter reports it with false.
 */
public class MyLetterListView extends View {
	private String[] letters;
	private int chosen = -1;
	private Paint paint = new Paint();
	private OnResultListener listener;

	public MyLetterListView(Context context) {
		super(context);
		init();
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		letters = new String[27];
		letters[0] = "#";
		for (int i = 0; i < 26; i++) {
			letters[i + 1] = String.valueOf((char) ('A' + i));
		}
		chosen = -1;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.max(height * 3 / 4, 1));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(letters[i])) / 2;
			canvas.drawText(letters[i], x, height * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		int index = height > 0 ? (int) (event.getY() / height * letters.length) : 0;
		index = Math.max(0, Math.min(index, letters.length - 1));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				chosen = index;
				if (listener != null) listener.onResult(letters[index], true);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				if (index != chosen) {
					chosen = index;
					if (listener != null) listener.onResult(letters[index], false);
					invalidate();
				}
				break;
			default:
				chosen = -1;
				invalidate();
				break;
		}
		return true;
	}
}
