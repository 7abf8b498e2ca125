/*
 * Draws a bitmap clipped to the largest circle that fits inside the padding. onMeasure works out
 * the radius and padded bounds; each onDraw paints a filled circle into a new off-screen bitmap,
 * draws the source over it with SRC_IN so that only the circle keeps the image, and copies the
 * result to the screen.
 */
package com.talretor.hb.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.talretor.hb.app.R;

public class RoundImageView extends View {
	private int radius;
	private Paint paint = new Paint();
	private Bitmap sourceBitmap;
	private Bitmap buffer;
	private Canvas canvas;
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;

	private Rect bounds;

	public RoundImageView(Context context) {
		super(context);
		sourceBitmap = loadBitmap(R.drawable.default_head);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		// The first styleable attribute picks the image, with default_head when it is absent.
		sourceBitmap = loadBitmap(attrsArray.getResourceId(0, R.drawable.default_head));
		attrsArray.recycle();
	}

	private Bitmap loadBitmap(int id) {
		BitmapFactory.Options tmp = new BitmapFactory.Options();
		// This decode reads only the size and its result is dropped; the second one decodes at a
		// quarter of each side, because inSampleSize is 4.
		tmp.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), id, tmp);
		tmp.inJustDecodeBounds = false;
		tmp.inSampleSize = 4;
		tmp.inPreferredConfig = Bitmap.Config.ARGB_8888;
		tmp.inPurgeable = true;
		tmp.inInputShareable = true;
		return BitmapFactory.decodeResource(getResources(), id, tmp);
	}

	private void drawRoundBitmap() {
		buffer = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		paint = new Paint();
		paint.setColor(0xff45c0a1);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		// The centre is the middle of the padded area: width 100 with left padding 10 and right
		// padding 20 gives (100 + 10 - 20) / 2 = 45, halfway between 10 and 80.
		canvas.drawCircle((getMeasuredWidth() + paddingLeft - paddingRight) / 2, (getMeasuredHeight() + paddingTop - paddingBottom) / 2, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sourceBitmap, null, bounds, paint);
	}

	private void refresh() {
		// invalidate must run on the main thread, so other threads post the request instead.
		if (Looper.getMainLooper() == Looper.myLooper()) invalidate();
		else postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRoundBitmap();
		canvas.drawBitmap(buffer, 0, 0, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The radius is half the smaller inner side: 100 by 80 with 10 px padding all round gives
		// min(80, 60) / 2 = 30.
		radius = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
		paddingTop = getPaddingTop();
		paddingBottom = getPaddingBottom();
		bounds = new Rect(paddingLeft, paddingTop, getMeasuredWidth() - paddingRight, getMeasuredHeight() - paddingBottom);
	}

	public void setSourceBitmap(Bitmap bitmap) {
		this.sourceBitmap = bitmap;
		refresh();
	}

	public void setSourceBitmapId(int id) {
		setSourceBitmap(loadBitmap(id));
	}

	public void setSourceDrawable(Drawable drawable) {
		// Only a BitmapDrawable works here, since the drawable is cast to get its bitmap.
		setSourceBitmap(((BitmapDrawable)drawable).getBitmap());
	}
}
