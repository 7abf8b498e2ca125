package com.talretor.hb.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture view of the download screen.
 */
public class PictureView extends ImageView {

	public PictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
