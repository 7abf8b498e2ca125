/*
 * Builds a paged app wall: the app list is cut into pages of four, each page becomes a two-column
 * GridView, and the pages go into a ViewPager with a row of indicator dots beneath it. The
 * constructor does all the building, calling parseGridData for each page and then initViewGroup,
 * which needs pageViews and imageViews already filled. PageAdapter and PageChangeListener receive
 * this instance. produceView returns the outer vertical layout, and refreshView does nothing.
 */
package com.lordafen.complete.templateview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.lordafen.complete.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MixNewStyleProduce implements AppWallViewProduce {
	private ViewPager viewPager;
	private LinearLayout llyList;
	private GridView gridView;
	private String type;
	int currId;
	/**
	 * One view per page, in page order; null when the app list is null or empty.
	 */
	ArrayList pageViews;
	ArrayList appInfosList;
	/**
	 * One indicator dot per page, with the same index as pageViews.
	 */
	ImageView[] imageViews;
	Context context;

	public MixNewStyleProduce(Context context, String type, ArrayList appInfosList, int currId) {
		int pageCount;
		this.context = context;
		this.currId = currId;
		this.type = type;
		// Only the first element of the passed list is used, as the app list itself; an empty
		// outer list makes get(0) throw.
		this.appInfosList = (ArrayList)appInfosList.get(0);
		llyList = new LinearLayout(context);
		llyList.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		llyList.setOrientation(LinearLayout.VERTICAL);
		// With no apps, the outer layout stays empty and no pager, dots or pages are created.
		if (this.appInfosList == null || this.appInfosList.size() <= 0) {
			return;
		}
		pageViews = new ArrayList();
		// Rounds the page count up, e.g. 10 apps give 10 / 4 + 1 = 3 pages and 8 apps give 2.
		if ((this.appInfosList.size() % 4) == 0) {
			pageCount = this.appInfosList.size() / 4;
		} else {
			pageCount = (this.appInfosList.size() / 4) + 1;
		}
		int i = 0;
		// Every page except the last is full; with 10 apps this makes pages [0,4) and [4,8).
		while (i < pageCount - 1) {
			pageViews.add(parseGridData(context, this.appInfosList.subList(i * 4, (i + 1) * 4)));
			i++;
		}
		// The last page takes whatever remains, e.g. [8,10) for 10 apps, or a full four when the
		// size divides evenly.
		pageViews.add(parseGridData(context, this.appInfosList.subList((pageCount - 1) * 4, this.appInfosList.size())));
		imageViews = new ImageView[pageViews.size()];
		initViewGroup();
	}
	
	
	/**
	 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation, e.g. 215 dp at
	 * density 1.5 gives 322.5 + 0.5 = 323.
	 */
	public static int dip2px(Context context, float f)
	{
		return (int)((f * context.getResources().getDisplayMetrics().density) + 0.5F);
	}
	
	private void initViewGroup() {
		viewPager = new ViewPager(context);
		// The pager has a fixed height of 215 dp, converted to pixels for the current screen.
		viewPager.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, dip2px(context, 215F)));
		viewPager.setAdapter(new PageAdapter(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.setGravity(Gravity.CENTER);
		((LinearLayout.LayoutParams) linearlayout.getLayoutParams()).bottomMargin = 5;
		// 页面指示小圆点，与viewpager一起放入列表布局中
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageview = new ImageView(context);
			imageview.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams) imageview.getLayoutParams()).leftMargin = 15;
			// The first dot starts in the focused style because the pager opens on page 0;
			// drawables are looked up by name in the app's package.
			if (i == 0) {
				imageview.setBackgroundResource(context.getResources().getIdentifier(
						"appwall_page_indicator_focused", "drawable",
						context.getPackageName()));
			} else {
				imageview.setBackgroundResource(context.getResources().getIdentifier(
						"appwall_page_indicator", "drawable", context.getPackageName()));
			}
			imageViews[i] = imageview;
			linearlayout.addView(imageViews[i]);
		}
		llyList.addView(viewPager);
		llyList.addView(linearlayout);
	}
	private View parseGridData(Context context, List list) {
		// Overwritten for each page, so after construction the field holds only the last page's
		// grid.
		gridView = new GridView(context);
		gridView.setLayoutParams(
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(0);
		gridView.setHorizontalSpacing(0);
		gridView.setGravity(Gravity.CENTER);
		GridPageAdapter gridItemAdapter = new GridPageAdapter(this, context, list);
		gridView.setAdapter(gridItemAdapter);
		return gridView;
	}

	public View produceView() {
		return llyList;
	}
		
	@Override
	public void refreshView() {
		return;	
	}
}
