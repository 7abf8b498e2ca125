/*
 * Builds a vertical container with a swipeable pager of apps, four per page, each page a
 * two-column grid, and a row of page dots under the pager. The constructor uses only the first
 * inner list it is given, cuts it into chunks of four, turns each chunk into a grid with
 * parseGridData, and then initViewGroup puts the pager and dots into llyList. produceView hands
 * out that container. The pager's adapter and page listener are given this instance, and pageViews
 * and imageViews share the same page indexes.
 */
package com.norvarel.jifenqiang.templateview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class MixNewStyleProduce implements JiFenQiangProduce{
	/**预定义元素********/
	private ViewPager viewPager;
	/**
	 * Holds only the most recently built page grid, because parseGridData overwrites it on each
	 * call.
	 */
	private GridView gridView;
	/**
	 * One grid per page, in page order; it stays null when the first app list is null or empty.
	 */
	ArrayList<View> pageViews;

	/**
	 * One dot per page at the same index as pageViews; only index 0 starts with the focused
	 * drawable.
	 */
	ImageView[] imageViews;// 存放圆点视图的视图组
	Context context;
	private LinearLayout llyList;
	ArrayList<AppInfo> appInfosList;
	private String type;
	int currId;
	/**
	 * list_app must hold at least one inner list, because get(0) is called on it without a check.
	 */
	public MixNewStyleProduce(Context context,String type,ArrayList<ArrayList<AppInfo>> list_app, int id){
		this.context = context;
		currId = id;
		this.type = type;
		appInfosList = list_app.get(0);
		llyList = new LinearLayout(context);
		llyList.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
		llyList.setOrientation(LinearLayout.VERTICAL);
		// With no apps, llyList stays an empty container and no pager or dots are made.
		if(appInfosList != null && appInfosList.size()>0){
			int page_count = 0;
			pageViews = new ArrayList<View>();
			// Ceiling division: 10 apps give 10/4 = 2 with a remainder, so 3 pages; 8 apps give
			// exactly 2.
			if(appInfosList.size()%4 ==0){
				page_count = appInfosList.size()/4;
			}else{
				page_count = appInfosList.size()/4+1;
			}

			// Every page except the last is full: for 10 apps this yields subList [0,4) and [4,8).
			for(int i=0;i<page_count-1;i++){
				//每个页面都是一个gridview布局，每页4个应用
				pageViews.add(parseGridData(context,appInfosList.subList(i*4,(i+1)*4)));
			}
			// The last page takes whatever is left, so for 10 apps it gets [8,10) with two apps,
			// and for 8 apps it gets a full [4,8).
			pageViews.add(parseGridData(context, appInfosList.subList((page_count-1)*4,appInfosList.size())));
			// Sized after the pages are built, so there is exactly one dot per page.
			imageViews= new ImageView[pageViews.size()];

			initViewGroup();
		}
	}

	/**
	 * Rounds to the nearest pixel: 215 dp at density 2.0 gives 215*2 + 0.5 = 430.5, which is cast
	 * to 430.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}


	private void initViewGroup() {
	        viewPager = new ViewPager(context);
			// The pager has a fixed height of 215 dp, converted with dip2px.
			viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,MixNewStyleProduce.dip2px(context, 215)));
		    // 绑定回调 		
	        viewPager.setAdapter(new PageAdapter(this));
	        viewPager.setOnPageChangeListener(new PageChangeListener(this));  
	        
	        LinearLayout.LayoutParams linearParams;// 定义一个布局
	        LinearLayout yuandianLayout = new LinearLayout(context);// 存放圆点图片的LinearLayout
	        linearParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 创建一个布局对象，并设置布局参数
	        yuandianLayout.setLayoutParams(linearParams);// 设置布局参数
	        yuandianLayout.setOrientation(LinearLayout.HORIZONTAL);// 默认横向显示
	        yuandianLayout.setGravity(Gravity.CENTER);// 居中显示
	        linearParams = (LinearLayout.LayoutParams) yuandianLayout.getLayoutParams();
			// The params object is already attached to the dot row, so this changes it in place; 5
			// is raw pixels, not dp.
			linearParams.bottomMargin = 5;

	        //循环加入点点，第一个点为选中状态
	        for(int i=0;i<pageViews.size();i++){
	        	ImageView imageView = new ImageView(context);
	            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	    		linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
	            // Each dot gets a raw 15-pixel left margin, and this includes the first dot.
	            linearParams.leftMargin = 15;
	            if(i == 0){
	            	// Drawables are found by name in the host app's package at run time, so the
	            	// host must ship these resources.
	            	imageView.setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator_focused", "drawable", context.getPackageName()));
	            }else{
	            	imageView.setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator", "drawable", context.getPackageName()));
	            }
	    		imageViews[i]=imageView;
	    		//添加到封装了ImageView的LinearLAyout中
	            yuandianLayout.addView(imageViews[i]);  		
	        } 
			// The pager is added before the dot row, so the dots appear below it in the vertical
			// container.
			llyList.addView(viewPager);
			llyList.addView(yuandianLayout);

	}


	private View parseGridData(Context context,List<AppInfo> apps) {
		gridView = new GridView(context);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// With two columns, the four apps of a full page fill two rows.
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(0);//设置坚直的Spacing
		gridView.setHorizontalSpacing(0);//设置水平的Spacing
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(new GridPageAdapter(this,context,apps));
		return gridView;
	}
	
	
	@Override
	public View produceView() {

		// Returns the same container on every call; it is built once, in the constructor.
		return llyList;
	}

	@Override
	public void refreshView() {

	}
}
