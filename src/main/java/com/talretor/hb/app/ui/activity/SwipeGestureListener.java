/*
 * Turns horizontal flings into next and previous page moves on the discount screen. Other gestures
 * return false.
 */
package com.talretor.hb.app.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener implements GestureDetector.OnGestureListener{
	final NewestDiscountApp activity;
	
	SwipeGestureListener(NewestDiscountApp activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {     
		// A fling needs more than 120 px of horizontal travel. For example, starting at x=300 and
		// ending at 150 gives 150, which shows the next page. Ending at 450 gives -150, which
		// shows the previous page. Vertical velocity is ignored.
		if(e1.getX() - e2.getX() > 120) {
			activity.showNext();
			return true;
		} else if(e1.getX() - e2.getX() < -120) {
			activity.showPrevious();
			return true;
		}
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
