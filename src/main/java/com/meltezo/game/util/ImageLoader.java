package com.meltezo.game.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltezo.game.image.BitmapLoader;
import com.meltezo.game.ui.ImageLoadCallback;

/**
 * Flies a copy of a game's picture from its row to the download button.
 */
public class ImageLoader {

	public static void flyToTarget(Activity activity, View source, View target, final ImageLoadCallback callback, String url) {
		if (source == null || target == null) {
			return;
		}
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		final ImageView flying = new ImageView(activity);
		Drawable d = source instanceof ImageView ? ((ImageView) source).getDrawable() : null;
		if (d != null) {
			flying.setImageDrawable(d.getConstantState() != null ? d.getConstantState().newDrawable() : d);
		} else {
			new BitmapLoader(activity).display(url, flying, ImageView.ScaleType.FIT_CENTER);
		}
		int[] from = new int[2];
		int[] to = new int[2];
		source.getLocationInWindow(from);
		target.getLocationInWindow(to);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.max(source.getWidth(), 1), Math.max(source.getHeight(), 1));
		lp.leftMargin = from[0];
		lp.topMargin = from[1];
		root.addView(flying, lp);
		TranslateAnimation fly = new TranslateAnimation(0, to[0] - from[0], 0, to[1] - from[1]);
		fly.setDuration(600);
		fly.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				flying.setVisibility(View.GONE);
				root.post(new Runnable() {
					@Override
					public void run() {
						root.removeView(flying);
					}
				});
				if (callback != null) {
					callback.onAnimationEnd(animation);
				}
			}
		});
		flying.startAnimation(fly);
	}

	public static void display(Activity activity, View source, View target, ImageLoadCallback callback, String url) {
		flyToTarget(activity, source, target, callback, url);
	}
}
