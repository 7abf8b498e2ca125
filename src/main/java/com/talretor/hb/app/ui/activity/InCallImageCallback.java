package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoadCallback;
import com.talretor.hb.app.util.CircleImageUtil;

/** Shows the loaded avatar of the called account as a circle, while the call screen is open. */
class InCallImageCallback implements ImageLoadCallback {
	final HBInCallActivity activity;

	InCallImageCallback(HBInCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Object tag, String url, Drawable drawable) {
		if (drawable instanceof BitmapDrawable && activity.callInfo != null) {
			activity.avatar = (BitmapDrawable) drawable;
			((ImageView) activity.callInfo.findViewById(R.id.avatar)).setImageDrawable(new BitmapDrawable(
					activity.getResources(), CircleImageUtil.toCircleBitmap(activity.avatar.getBitmap())));
		}
	}
}
