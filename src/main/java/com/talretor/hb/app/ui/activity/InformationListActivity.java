/*
 * Shows a two-part channel browser: a grid of top-level entries from the launching intent, split
 * into pages of five, and a list below it that drills into the chosen entry level by level.
 * onCreate builds the grid from the intent's list. It then starts a background request for the
 * first grid entry, either its channel list or its first page, and hands that request the shared
 * handler. showChannelItems and showPageContent read the finished request objects and either push
 * a new list level or open the chapter, reader or download screen. history holds each list shown
 * and breadcrumb holds each channel id entered; clearHistory trims both back to the root.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.ui.adapter.InfoGridAdapter;
import com.talretor.hb.app.ui.adapter.InfoListAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.ActivityUtil;
import com.talretor.hb.app.util.AppManager;
import com.talretor.hb.app.util.ContextHelper;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.SessionManager;
import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.core.data.model.ChannelInfo;
import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.core.net.DownloadTask;
import alvoVan.max.request.ChannelRequest;
import alvoVan.max.request.PageRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InformationListActivity extends Activity {
	Context context;
	Bundle extras;
	/**
	 * Rows shown in the list view. They are replaced on each new level and passed, with position,
	 * to the reader and download screens.
	 */
	List items;
	/**
	 * Stack of every list shown, one entry pushed per level by showChannelItems or by the
	 * named-content branch of showPageContent.
	 */
	List history;
	/**
	 * Grid pages built by initGridView, each a list of up to five ChannelItems; onCreate reads the
	 * first item of the first page.
	 */
	List pageGroups;
	int currentSection;
	int currentPage;
	/**
	 * Index handed, together with items, to the reader and download screens as the selected row.
	 */
	int position;
	int pageCount;
	/**
	 * Item count on the final grid page, from 1 to 5.
	 */
	private int lastPageSize;
	String channelId;
	String headerTitle;
	String subtitle;
	String nodeType;
	String downloadName;
	/**
	 * Channel ids of the levels entered. The first entry is the root id from the intent, and
	 * clearHistory keeps only that one.
	 */
	List breadcrumb;
	
	private TextView titleView;
    private LinearLayout leftTitleLayout;
    private LinearLayout rightTitleLayout;
    
    ListView listView;
    
    private GridView gridView;
    InfoGridAdapter gridAdapter;
	InfoListAdapter itemAdapter;
	
	ChannelRequest requestTask;
	PageRequest chapterTask;
	
	ChannelInfo channelInfo;
	
	Button lastButton;
	Button nextButton;
	ContextHelper helper;
	LoadingDialog loadingDialog;
	/**
	 * Set by initGridView when the intent list holds a type 22 entry after its first element;
	 * onCreate then shows the shelf button in the title bar.
	 */
	private boolean hasShelf;

	private AdapterView.OnItemClickListener itemClickListener = new InformationItemClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new InformationScrollListener(this);
    private View.OnClickListener clickListener = new InformationClickListener(this);
    Handler handler = new InformationHandler(this);
    
	/**
	 * Builds the grid from the intent's KEY_LIST and edits that list in place. The first element
	 * is always dropped, a following type 22 entry is consumed as the shelf title, and the next
	 * entry supplies channelId. It reads nextButton, so onCreate must look that button up first.
	 */
	private void initGridView()
	{
		if(extras != null)
		{
			List list = (List)extras.get(IntentKeys.KEY_LIST);
			list.remove(0);
			// a leading entry of type 22 enables the book shelf button
			if(((ChannelItem)list.get(0)).type.equals("22"))
			{
			    hasShelf = true;
			    headerTitle = ((ChannelItem)list.get(0)).id;
			    list.remove(0);
			}
			channelId = ((ChannelItem)list.get(0)).id;

			int size = list.size();
			// Worked example: 12 items give 12 % 5 = 2, so lastPageSize is 2 and there are 12 / 5
			// + 1 = 3 pages. 10 items give lastPageSize 5 and exactly 2 pages.
			lastPageSize = size % 5 == 0 ? 5 : size % 5;
			int loadTimes = (lastPageSize == 5 ? size / 5 : (size / 5) + 1);
			pageCount = loadTimes;
			
			// A single page has nothing to advance to, so the next button is hidden; onCreate
			// already hides the previous button.
			if(pageCount == 1)
				nextButton.setVisibility(View.GONE);
			
			// split the items into pages of five
			pageGroups = new ArrayList();
			List list1 = null;
			for (int i = 0; i < size; i++) {
				ChannelItem item1 = (ChannelItem) list.get(i);
				// A new page starts at every fifth index, beginning with index 0, so list1 is set
				// before any item is added.
				if (i % 5 == 0) {
					list1 = new ArrayList();
					pageGroups.add(list1);
				}
				list1.add(item1);  
			}    
			
		    gridView = (GridView)findViewById(R.id.gridview_id);
		    
		    // Only the first page is bound at first, and the adapter is also given the handler.
		    gridAdapter = new InfoGridAdapter(context, (List)pageGroups.get(0), handler);
	        gridView.setAdapter(gridAdapter);
	        
	        gridView.setOnItemSelectedListener(new InformationGridSelectedListener(this));
		}
	}

	/**
	 * Returns the drill-down to the root: items and history are emptied, breadcrumb is cut to its
	 * first entry, and the SessionManager state is cleared.
	 */
	void clearHistory()
	{
		while(items.size() > 0)
			items.remove(0);
		while(history.size() > 0)
			history.remove(0);
		while(breadcrumb.size() > 1)
			breadcrumb.remove(1);
		SessionManager.clear();
	}

	void showChannelItems()
	{
		// Channel info is taken even when the request returned no items.
		channelInfo = requestTask.getChannelInfo();
		if(requestTask.getItems() != null && requestTask.getItems().size() > 0)
		{
			// This branch covers deeper levels, where rows are already shown; the returned list is
			// pushed unchanged.
			if(items != null && items.size() != 0)
			{
				items = requestTask.getItems();
				history.add(items);
				itemAdapter.setItems(items);
				itemAdapter.notifyDataSetChanged();
			}
			else
			{
				// the first item of a fresh list is dropped
				items = requestTask.getItems();
				items.remove(0);
				itemAdapter.setItems(items);
				history.add(items);
				itemAdapter.notifyDataSetChanged();
			}
		}
		// The channel id is pushed whether or not items arrived, so breadcrumb can grow longer
		// than history.
		breadcrumb.add(channelId);
	}

	/**
	 * Routes a finished PageRequest. Type 22 with rows shown opens the chapter screen. Otherwise
	 * the first content decides, in this order, between a new list level (non-empty name), the
	 * download screen (image present), a file download (non-empty url) or the reader screen. With
	 * no contents, only an image leads anywhere; if nothing matches, the loading dialog stays
	 * open.
	 */
	void showPageContent()
	{
		if(chapterTask.getContents() != null && chapterTask.getContents().size() > 0)
		{
			// type 22 opens the chapter list of a book
			if(nodeType.equals("22") && items.size() > 0)
			{
				channelInfo = chapterTask.getChannelInfo();
				List list = chapterTask.getContents();
				extras = new Bundle();
				extras.putSerializable(IntentKeys.KEY_LIST, (Serializable)list);
				extras.putString(IntentKeys.KEY_CHANNEL_ID, channelId);
				// subtitle, the name of the entry that was opened, becomes the chapter screen's
				// title.
				extras.putString(IntentKeys.KEY_TITLE, subtitle);
				extras.putSerializable(IntentKeys.KEY_CHANNEL_INFO, channelInfo);
				ActivityUtil.startActivity(context, BookChapterActivity.class, extras);
				DialogHelper.dismissDialog(loadingDialog);
			}
			else
			{
				BookContent content = (BookContent)chapterTask.getContents().get(0);
				// named contents are shown as a further list level
				if(content.name != null && !content.name.equals(""))
				{
					channelInfo = chapterTask.getChannelInfo();
					// Each content becomes a ChannelItem carrying only its id and name, so the
					// list adapter shows it like any channel row.
					items = new ArrayList();
					int size = chapterTask.getContents().size();
					for(int i = 0; i < size; i++)
					{
						ChannelItem item = new ChannelItem();
						item.id = ((BookContent)chapterTask.getContents().get(i)).id;
						item.name = ((BookContent)chapterTask.getContents().get(i)).name;
						items.add(item);
					}
					history.add(items);
					itemAdapter.setItems(items);
					itemAdapter.notifyDataSetChanged();
					breadcrumb.add(channelId);
					DialogHelper.dismissDialog(loadingDialog);
					// Returning here keeps the image, url and reader branches from also running
					// for this result.
					return;
				}
				if(chapterTask.getImage() != null)
				{
					extras = new Bundle();
					extras.putSerializable(IntentKeys.KEY_LIST, (Serializable)items);
					extras.putSerializable("image", chapterTask.getImage());
					extras.putInt("index", position);
					ActivityUtil.startActivity(context, DownLoadActivity.class, extras);
					DialogHelper.dismissDialog(loadingDialog);
				}
				else if(!content.url.equals(""))
				{
					// the file is downloaded to the handbb folder on the SD card
					String url = content.url;
					String name = content.fileName;
					// The saved file takes the last segment of the url: for .../files/a.txt the
					// path ends in /handbb/a.txt. The dialog shows the content's fileName instead.
					String[] parts = url.split("/");
					String fileName = parts[parts.length - 1];
					downloadName = name;
					// "mounted" is the value of Environment.MEDIA_MOUNTED, so the download starts
					// only when external storage is mounted with read/write access.
					if(Environment.getExternalStorageState().equals("mounted"))
					{
						File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/handbb/");
						if(!dir.exists())
							dir.mkdir();
						String path = dir.getAbsolutePath() + File.separator + fileName;
						// The running loading dialog is reused for the download message, and a new
						// persistent one is shown only if none is visible. It is not dismissed
						// here, because the download continues after this method returns.
						if(loadingDialog != null && loadingDialog.isShowing())
							loadingDialog.setMessage("正在下载" + downloadName + "，请稍候...");
						else
							loadingDialog = DialogHelper.showPersistentDialog(context, "正在下载" + downloadName + "，请稍候...");
						DownloadTask task = new DownloadTask(handler, context, 114, 115);
						task.download(handler, url, -1, path);
					}
					else
					{
						DialogHelper.showDialog(context, null,
								getResources().getString(R.string.progress_title),
								"请插入SD卡", getResources().getString(R.string.dialog_ok),
								null, 0, 0);
						DialogHelper.dismissDialog(loadingDialog);
					}
				}
				else
				{
					// Reader case: the content, its channel info, the current rows and the row
					// position are passed. Comments are added only when some exist, so otherwise
					// the reader finds no comments key.
					extras = new Bundle();
					extras.putSerializable(IntentKeys.KEY_CONTENT, (Serializable)chapterTask.getContents().get(0));
					extras.putSerializable(IntentKeys.KEY_CHANNEL_INFO, chapterTask.getChannelInfo());
					extras.putSerializable(IntentKeys.KEY_LIST, (Serializable)items);
					if(chapterTask.getComments() != null && chapterTask.getComments().size() > 0)
						extras.putSerializable(IntentKeys.KEY_COMMENTS, (Serializable)chapterTask.getComments());
					extras.putInt("index", position);
					ActivityUtil.startActivity(context, RelaxContentActivity.class, extras);
					DialogHelper.dismissDialog(loadingDialog);
				}
			}
		}
		else if(chapterTask.getImage() != null)
		{
			// Contents are empty but an image is present, so the same download screen is opened
			// with the current rows and position.
			extras = new Bundle();
			extras.putSerializable(IntentKeys.KEY_LIST, (Serializable)items);
			extras.putInt("index", position);
			extras.putSerializable("image", chapterTask.getImage());
			ActivityUtil.startActivity(context, DownLoadActivity.class, extras);
			DialogHelper.dismissDialog(loadingDialog);
		}
	}

	/** Opens an entry: type "11" lists its channel, any other type loads its first page. */
	void open(ChannelItem item)
	{
		// These fields are set before the request starts, because showPageContent later reads
		// nodeType, channelId and subtitle.
		channelId = item.id;
		nodeType = item.type;
		subtitle = item.name;
		// Any earlier dialog is closed first so that only one loading dialog is tracked; a new one
		// is shown once the request thread has started.
		DialogHelper.dismissDialog(loadingDialog);
		if(nodeType.equals("11"))
		{
			requestTask = new ChannelRequest(handler, channelId, item.code, 5376);
			new Thread(requestTask).start();
		}else{
			// Page requests always ask for page "1" of the entry.
			chapterTask = new PageRequest(handler, nodeType, "0001", "", channelId, "1", "", 103);
			new Thread(chapterTask).start();
		}
		loadingDialog = DialogHelper.showPersistentDialog(context,getResources().getString(R.string.prog_msg));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_level_menu_list);
		AppManager.getInstance().addActivity(InformationListActivity.this);
		context = this;
		history = new ArrayList();
		extras = this.getIntent().getExtras();
		String title = "";
		
		listView = (ListView)findViewById(R.id.listview);
		lastButton = (Button)findViewById(R.id.last_btn);
		lastButton.setOnClickListener(clickListener);
		lastButton.setVisibility(View.GONE);
		
		// Must be looked up before initGridView runs, since that method hides it when there is
		// only one page.
		nextButton = (Button)findViewById(R.id.next_btn);
		nextButton.setOnClickListener(clickListener);
		
		findViewById(R.id.layout_id).setOnClickListener(clickListener);
		if(extras != null)
		{
			title = extras.getString(IntentKeys.KEY_TITLE);
			
			// initGridView also sets channelId, headerTitle and hasShelf, which the code below
			// reads.
			initGridView();
			items = new ArrayList();
			itemAdapter = new InfoListAdapter(context, items);
			listView.setAdapter(itemAdapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnScrollListener(scrollListener);
			
			// breadcrumb starts with the intent's channel id, the root entry that clearHistory
			// keeps.
			breadcrumb = new ArrayList();
			breadcrumb.add(extras.getString(IntentKeys.KEY_CHANNEL_ID));
		}
		
		titleView = (TextView)findViewById(R.id.tv_title);
		leftTitleLayout = (LinearLayout)findViewById(R.id.title_bar_left_layout);
		leftTitleLayout.setOnClickListener(clickListener);
		
		// hasShelf is only known after initGridView, so the shelf button is set up here rather
		// than earlier.
		if(hasShelf)
		{
			rightTitleLayout = (LinearLayout)findViewById(R.id.title_bar_right_layout);
			ImageView image = (ImageView)rightTitleLayout.findViewById(R.id.btn_right);
			image.setImageResource(R.xml.bookshelf_btn_selector);
			rightTitleLayout.setVisibility(View.VISIBLE);
			TextView text = (TextView)rightTitleLayout.findViewById(R.id.shelf_tv);
			text.setText("书架");
			rightTitleLayout.findViewById(R.id.shelf_tv).setVisibility(View.VISIBLE);
			rightTitleLayout.setOnClickListener(clickListener);
		}
		
		titleView.setText(title + "频道");
		// The first grid entry decides the first request, just as open() does for a tapped entry.
		// Only the page branch sets subtitle.
		nodeType = ((ChannelItem)((List)pageGroups.get(0)).get(0)).type;
		// type 11 requests the channel's item list, other types load the first page
		if(nodeType.equals("11"))
		{
		    DialogHelper.dismissDialog(loadingDialog);
			requestTask = new ChannelRequest(handler, channelId, ((ChannelItem)((List)pageGroups.get(0)).get(0)).code, 5376);
			new Thread(requestTask).start();       
			loadingDialog = DialogHelper.showPersistentDialog(context,getResources().getString(R.string.prog_msg));
		}else{
		    subtitle = ((ChannelItem)((List)pageGroups.get(0)).get(0)).name;
			DialogHelper.dismissDialog(loadingDialog);
			chapterTask = new PageRequest(handler, 
					nodeType, "0001", "",
					channelId, "1", "",
					103);
		    new Thread(chapterTask).start();
		    loadingDialog = DialogHelper.showPersistentDialog(context,getResources().getString(R.string.prog_msg));
		}
		
		// The shared handler is handed to SessionManager after the first request has already
		// started.
		SessionManager.setHandler(handler);
		helper = new ContextHelper(context);
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
