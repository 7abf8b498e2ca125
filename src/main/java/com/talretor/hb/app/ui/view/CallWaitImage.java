package com.talretor.hb.app.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talretor.hb.app.R;

/**
 * Row of images that fill in one by one while a call-back is being placed. In mode 1 the first
 * full cycle switches to redrawing the whole row and tells the listener.
 */
public class CallWaitImage extends LinearLayout {
	int[] imageIds = {R.drawable.call_wait_1, R.drawable.call_wait_2, R.drawable.call_wait_3,
			R.drawable.call_wait_4, R.drawable.call_wait_5};
	ImageView imageView;
	volatile boolean running;
	boolean switched;
	int frameIndex;
	int mode;
	Handler controlHandler = new ControlHandler(this);
	Handler frameHandler;
	Handler nextHandler = new RedrawHandler(this);
	OnActionListener listener;

	public CallWaitImage(Context context) {
		super(context);
	}

	public CallWaitImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startWaiting(int mode, OnActionListener listener) {
		stopWaiting();
		this.mode = mode;
		this.listener = listener;
		frameHandler = new StepHandler(this);
		frameIndex = 0;
		switched = false;
		running = true;
		setGravity(Gravity.LEFT);
		new Thread(new WaitAnimationTask(this)).start();
	}

	public void stopWaiting() {
		running = false;
		removeAllViews();
	}
}
