/*
 * Shows the first app list as a three-column PageGridView backed by GridViewAdapter. A
 * GridScrollListener is attached to the grid, and requestNextPage shows the footer, sets isLock
 * and starts an AppListTask thread for pageNumber, reporting through a GridViewHandler.
 * refreshView does nothing.
 */
package com.norvarel.jifenqiang.templateview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppListTask;
import com.norvarel.jifenqiang.view.GridViewAdapter;
import com.norvarel.jifenqiang.view.PageGridView;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class GridViewStyleProduce implements JiFenQiangProduce {

	/**上下文对象*/
	private Context context;
	ArrayList<AppInfo> appInfosList;
	private String type;
	private int currId;
	PageGridView gridView;
	boolean isLock = false;
	int pageNumber = 2;
	
	
	
	public GridViewStyleProduce(Context context,String type,ArrayList<ArrayList<AppInfo>> appInfos ,int currId) {
		this.context = context;
		this.appInfosList = appInfos.get(0);
		this.type = type;
		this.currId = currId;
		initViewGroup();
	}
	/**
	 * Although declared after the constructor, this initializer runs before the constructor body,
	 * so the handler exists before initViewGroup.
	 */
	private Handler handler = new GridViewHandler(this);
	private void initViewGroup(){
		gridView = new PageGridView(context);
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(3);
		gridView.setHorizontalSpacing(3);
		gridView.setGravity(Gravity.TOP);
		gridView.setBackgroundColor(0xffdedcdd);
		gridView.setOnScrollListener(new GridScrollListener(this));
		GridViewAdapter gridViewAdapter = new GridViewAdapter(context,type,appInfosList,currId);
		gridView.setAdapter(gridViewAdapter);
	}
	
	@Override
	public View produceView() {
		return gridView;
	}
	
	final void requestNextPage() {
		isLock = true;
		gridView.updateFooter(View.VISIBLE);
		// The page number is sent as text; 2 becomes "2".
		new Thread(new AppListTask(context, handler,pageNumber +"")).start();
	}
	
	@Override
	public void refreshView() {
		
	}

}
