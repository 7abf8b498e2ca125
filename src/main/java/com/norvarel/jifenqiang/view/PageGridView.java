package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

/** 分页九宫格：取下一页时底部显示“努力加载中”。 */
public class PageGridView extends GridView {
	private boolean footerShown;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageGridView(Context context) {
		super(context);
		paint.setColor(Color.BLACK);
		paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void updateFooter(int visibility) {
		footerShown = visibility == View.VISIBLE;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (footerShown) {
			canvas.drawText("努力加载中", getWidth() / 2f, getHeight() - paint.getTextSize(), paint);
		}
	}
}
