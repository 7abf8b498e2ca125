package com.meltezo.game.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {
	public boolean initialized = false;

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public BaseLinearLayout(Context context) {
		super(context);
	}
	
	public abstract void onCreate(Intent data);
	
	public abstract void onShow(Intent data);

    public void onEnter(){

    };

    public void onPause(){

    };

    public void onResume(){

    };
    public abstract void onDestroy();

    /** Marks the view's data as out of date; views that reload on it override this. */
    public void setChange(boolean changed) {
    }
    
}
