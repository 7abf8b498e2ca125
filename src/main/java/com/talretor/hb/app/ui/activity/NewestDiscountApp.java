/*
 * Shows a discount detail: title and content text from intent extras, an auto-flipping ViewFlipper
 * of images loaded from a "~~~~"-joined URL list, and one indicator image per URL. showNext and
 * showPrevious move currentIndex and the flipper together, loading fresh slide animations each
 * time. updateIndicators copies the flipper's displayed child back into currentIndex and
 * highlights the matching indicator. Touch events go to a GestureDetector whose listener holds the
 * activity. The back row and the recharge button share one click listener.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.util.ImageLoader2;

public class NewestDiscountApp extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout backLayout;
	private Button rechargeButton;
	private TextView titleView;
	private TextView contentView;
	private LinearLayout indicatorContainer;
	ViewFlipper imageFlipper;
	/**
	 * Index of the image shown; it drives the wrap in showNext and is resynced from the flipper in
	 * updateIndicators.
	 */
	private int currentIndex;
	private String imageUrls;
	private ImageView[] indicators;
	private ImageLoader2 imageLoader;
	private Context context;
	private GestureDetector gestureDetector;
	Animation.AnimationListener animationListener = new AnimationEndListener(this);
	private View.OnClickListener clickListener = new NewestDiscountClickListener(this);
	
	final void showPrevious() {
	      // No wrap at the start: at index 0 the call does nothing.
	      if(this.currentIndex > 0) {
	         --this.currentIndex;
	         this.imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this.context, 2130968587));
	         this.imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.context, 2130968588));
	         this.imageFlipper.showPrevious();
	         // loadAnimation returns a new Animation on each call, so the listener has to be
	         // attached again to the one just set.
	         this.imageFlipper.getInAnimation().setAnimationListener(this.animationListener);
	      }
	   }

	   // Advances to the next image, wrapping around to the first one.
	   final void showNext() {
	      // Requires indicators, which are built only when an imageUrl extra was given. Example
	      // with three images: index 2 goes back to 0, and any lower index steps up by one.
	      if(this.currentIndex < this.indicators.length - 1) {
	         ++this.currentIndex;
	      } else {
	         this.currentIndex = 0;
	      }

	      this.imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this.context, 2130968581));
	      this.imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.context, 2130968582));
	      this.imageFlipper.showNext();
	      this.imageFlipper.getInAnimation().setAnimationListener(this.animationListener);
	   }

	   final void updateIndicators() {
	      // startFlipping advances the flipper on its own without touching currentIndex, so the
	      // index is read back here before highlighting.
	      this.currentIndex = this.imageFlipper.getDisplayedChild();
	      if(this.indicators != null) {
	    	  for(int i = 0; i < this.indicators.length; ++i) {
	    		  if(i == this.currentIndex) {
	    			  this.indicators[i].setImageResource(2130837687);
	    	    	} else {
	    	    		this.indicators[i].setImageResource(2130837688);
	    	    	}
	    	  } 
	      }
	}
	
	public void onClick(View v) {
			
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903156);
		this.context = this;
		this.backLayout = (LinearLayout)this.findViewById(2131493492);
		this.backLayout.setOnClickListener(this.clickListener);
		this.rechargeButton = (Button)this.findViewById(2131493187);
		this.rechargeButton.setOnClickListener(this.clickListener);
		this.rechargeButton.setText("充值");
		this.rechargeButton.setVisibility(View.VISIBLE);
		this.titleView = (TextView)this.findViewById(2131493493);
		this.contentView = (TextView)this.findViewById(2131493413);
		this.indicatorContainer = (LinearLayout)this.findViewById(2131493411);
		String content = null;
	    String title = "";
	    Bundle extras = this.getIntent().getExtras();
		if(extras != null) {
			content = extras.getString("key");
			this.contentView.setText(content);
			title = extras.getString("title");
			this.titleView.setText(title);
			this.imageUrls = extras.getString("imageUrl");
		}

		this.imageFlipper = (ViewFlipper)this.findViewById(2131493410);
		this.currentIndex = 0;
		this.imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this.context, 2130968583));
		this.imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.context, 2130968584));
		this.imageFlipper.getInAnimation().setAnimationListener(this.animationListener);
		// Flipping starts before any image has loaded; each URL gets its own
		// DrawableAddingCallback holding the activity.
		this.imageFlipper.startFlipping();
		this.imageLoader = new ImageLoader2();
		int i;
		if(this.imageUrls != null) {
			// image URLs arrive joined by "~~~~"
			String[] urls = this.imageUrls.split("~~~~");

			// split takes a regex, but "~" is not special in one, so the separator matches
			// literally. "a~~~~b~~~~c" gives three URLs, three loads and three indicators, and
			// trailing empty pieces are dropped.
			for(i = 0; i < urls.length; ++i) {
				this.imageLoader.loadImage(urls[i], new DrawableAddingCallback(this));
			}

			// The array length is the image count that showNext wraps on.
			this.indicators = new ImageView[urls.length];

			for(i = 0; i < urls.length; ++i) {
				this.indicators[i] = new ImageView(this);
				// The first indicator starts highlighted to match currentIndex 0.
				this.indicators[i].setImageResource(i == 0?2130837687:2130837688);
				this.indicatorContainer.addView(this.indicators[i]);
			}
		}

		this.gestureDetector = new GestureDetector(new SwipeGestureListener(this));
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == 4 && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		} else {
			return false;
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}
}
