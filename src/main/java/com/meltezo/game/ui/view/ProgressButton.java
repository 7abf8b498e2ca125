package com.meltezo.game.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A download button that draws the download's progress behind its text.
 */
public class ProgressButton extends Button {
	private final Paint paint = new Paint();
	private int progress = -1;
	private int backgroundColor = 0xFFDDDDDD;
	private int progressColor = 0xFFFF8800;

	public ProgressButton(Context context) {
		super(context);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	/** Stops drawing the progress. */
	public void cancelDown() {
		progress = -1;
		invalidate();
	}

	public void setDrawBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setDrawProgressColor(int color) {
		progressColor = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress >= 0) {
			paint.setColor(backgroundColor);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setColor(progressColor);
			canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
		}
		super.onDraw(canvas);
	}
}
