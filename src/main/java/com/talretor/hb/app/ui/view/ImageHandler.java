/*
 * Updates one image view from messages on the handler's thread. Codes 102 and 103 read a URL from
 * msg.obj, look its drawable up in the dialog's data-store drawable cache and set it as the
 * background; 104 hides the view's parent and 101 shows it.
 */
package com.talretor.hb.app.ui.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ImageHandler extends Handler {
	final MaxPushDialog dialog;
	private ImageView imageView;

	public ImageHandler(MaxPushDialog dialog, ImageView imageView) {
		this.dialog = dialog;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 102:
				String url102 = msg.obj.toString();
				Drawable drawable102 = dialog.dataStore.getDrawableCache().get(url102);
				imageView.setBackgroundDrawable(drawable102);
				break;
			case 103:
				String url103 = msg.obj.toString();
				Drawable drawable103 = dialog.dataStore.getDrawableCache().get(url103);
				imageView.setBackgroundDrawable(drawable103);
				break;
			// The image view's parent must be a RelativeLayout for this cast to hold.
			case 104:
				((RelativeLayout) imageView.getParent()).setVisibility(View.GONE);
				break;
			case 101:
				((RelativeLayout) imageView.getParent()).setVisibility(View.VISIBLE);
				break;
		}
	}

}
