/*
 * Lists the books passed in the launching intent on a "我的书架" screen. The list adapter, scroll
 * listener, item-click listener and title-bar listener are each built around this activity, and
 * the adapter also gets the shared handler.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.ui.adapter.BookShelfAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.AppManager;
import alvoVan.max.core.data.model.ChannelInfo;
import alvoVan.max.request.PageRequest;

import java.util.List;

public class MyBookShelfActivity extends Activity
{
	Context context;
	Bundle extras;
	/**
	 * The intent's KEY_LIST, handed to the adapter directly; it stays null when the intent has no
	 * extras.
	 */
	List books;
	int position;
	int pageIndex;
	
	/**
	 * channelId and nodeType start as empty strings rather than null.
	 */
	String channelId = "";
	String nodeType = "";
	/**
	 * Holds the string passed under the KEY_CHANNEL_ID key.
	 */
	String channelName;
	
	ChannelInfo channelInfo;
	
	BookShelfAdapter adapter;
	
	private LinearLayout titleLeftLayout;
	
	PageRequest fetchTask;
	LoadingDialog loadingDialog;
	
	private ListView listView;
	
	private AdapterView.OnItemClickListener itemClickListener = new BookShelfItemClickListener(this);
	
	private AbsListView.OnScrollListener scrollListener = new BookShelfScrollListener(this);
		
	Handler handler = new BookShelfHandler(this);
	
	private View.OnClickListener clickListener = new BookShelfClickListener(this);
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybookshelf_list);
		AppManager.getInstance().addActivity(MyBookShelfActivity.this);
		
		context = this;
		
		extras = getIntent().getExtras();
		if(extras != null)
		{
			// All three values come from the intent; without extras they stay null and the adapter
			// is built with a null list.
			books = (List)extras.get(IntentKeys.KEY_LIST);
			channelName = extras.getString(IntentKeys.KEY_CHANNEL_ID);
			channelInfo = (ChannelInfo) extras.get(IntentKeys.KEY_CHANNEL_INFO);
		}
		
		((TextView)findViewById(R.id.tv_title)).setText("我的书架");
		
		titleLeftLayout = (LinearLayout)findViewById(R.id.title_bar_left_layout);
		titleLeftLayout.setOnClickListener(clickListener);
		
		listView = (ListView)findViewById(R.id.listview);
		adapter = new BookShelfAdapter(context, books, handler);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
	}
}
