/*
 * Shows one content page as a list of text lines, with its header, comment count and previous/next
 * chapter buttons. onCreate reads the content, comments, chapter list and index from the intent,
 * then sets up the views and listeners. If the channel info reports more pages, it starts a
 * background request for the next page with the shared handler and shows the progress bar.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.ui.adapter.ContentAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.AppManager;
import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.core.data.model.ChannelInfo;
import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.core.data.model.CommentItem;
import alvoVan.max.request.PageRequest;

import java.util.ArrayList;
import java.util.List;

public class RelaxContentActivity extends Activity{
	
	Context context;
	
	ChannelInfo channelInfo;
	
	ContentAdapter contentAdapter;
	
	PageRequest fetchTask;
	LoadingDialog loadingDialog;
	
	Bundle extras;
	/**
	 * Sibling entries passed as KEY_LIST; index is the position of the current one.
	 */
	List chapters;
	/**
	 * Content text split into lines, one list row per line.
	 */
	List lines;
	int index;
	
	private Button commentButton;
	private LinearLayout titleLeftLayout;
	
	ListView contentList;
	Button prevButton;
	Button nextButton;
	
	private List comments;
	TextView titleView;
	private TextView timeView;
	ProgressBar progressBar;
	/**
	 * Set only when a type "1" comment entry is found.
	 */
	boolean hasComments;

	private View.OnClickListener clickListener = new RelaxContentClickListener(this);
	
	Handler handler = new RelaxContentHandler(this);

	// shows the count of the comment entry of type "1" on the comment button
	private void showCommentCount()
	{
		// Only the first matching entry counts. For example, entries with type "0" and count 3,
		// then type "1" and count 7, make the button show "7".
		if(comments != null && comments.size() > 0)
		{
			int size = comments.size();
			
			for(int i = 0; i < size; i++)
			{
				CommentItem item = (CommentItem)comments.get(i);
				if(item.type != null && item.type.equals("1"))
				{
					commentButton.setText(item.count + "");
					hasComments = true;
					break;
				}	
			}          
		}
	}
	
	/**
	 * Buttons are only ever disabled here. Index 0 disables previous, the last index disables
	 * next, and with a single chapter both are disabled.
	 */
	final void updateNavButtons()
	{
		if(index == 0)
			prevButton.setEnabled(false);
		
		if(index == chapters.size() - 1)
			nextButton.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_content_layout);
		context = this;
		AppManager.getInstance().addActivity(RelaxContentActivity.this);
		contentList = (ListView)findViewById(R.id.infor_content);
		progressBar = (ProgressBar)findViewById(R.id.load_pb);
		extras = this.getIntent().getExtras();
		titleView = (TextView)findViewById(R.id.infor_title);
		timeView = (TextView)findViewById(R.id.infor_time);
		if(extras != null)
		{
			BookContent bookContent = (BookContent)extras.get(IntentKeys.KEY_CONTENT);
			comments = (List)extras.get(IntentKeys.KEY_COMMENTS);
			// Splitting on newlines makes "a\nb" two rows; String.split drops trailing empty
			// strings, so "a\n\n" yields one row.
			String[] content = bookContent.getContent().split("\n");
			int length = content.length;
			lines = new ArrayList();
			for(int i = 0; i < length; i++){
				Log.d("content=",content[i]+"");
				lines.add(content[i]);
			} 
			
			channelInfo =(ChannelInfo)extras.get(IntentKeys.KEY_CHANNEL_INFO);
			chapters = (List)extras.get(IntentKeys.KEY_LIST);
			index = extras.getInt("index");
			
			if(bookContent.header != null)
			{
				if(bookContent.header.title != null)
				{
					titleView.setText(bookContent.header.title);
				}
				// The time line gets the source appended after two spaces when both are present; a
				// missing time hides the source too.
				String time = bookContent.header.time;
			    if(time != null)
			    {
			    	if(bookContent.header.source != null)
			    		time += "  " + bookContent.header.source;
					timeView.setText(time);
			    }  
				
			}else{
				((LinearLayout)findViewById(R.id.info_title_layout)).setVisibility(View.GONE);
			}
		}
		
		contentAdapter = new ContentAdapter(context, lines);
		contentList.setAdapter(contentAdapter);
		// The divider is fully transparent, so the lines read as one block of text.
		contentList.setDivider(new ColorDrawable(0x00000000));
		
		titleLeftLayout = (LinearLayout)findViewById(R.id.title_bar_left_layout);
		prevButton = (Button)findViewById(R.id.last_but);
		nextButton = (Button)findViewById(R.id.next_but);
		commentButton = (Button)findViewById(R.id.btn_right_txt);
		commentButton.setText("查看评论");
		commentButton.setVisibility(View.VISIBLE);
		
		titleLeftLayout.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		
		titleLeftLayout.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
		
		// Both calls need the buttons looked up above, so they run only after that.
		updateNavButtons();
		showCommentCount();
		// request the next page while the content has more pages
		if(channelInfo.getPageIndex() < channelInfo.getPageCount())
		{
			// Requests the page after the current one: page 1 of 3 asks for "2", using the current
			// chapter's id and type "12".
			String pageIndex = String.valueOf(channelInfo.getPageIndex() + 1);
			fetchTask = new PageRequest(handler, 
					"12", "0001", "",
					((ChannelItem)chapters.get(index)).id, pageIndex, "",
					104);
			new Thread(fetchTask).start();
			progressBar.setVisibility(View.VISIBLE);
		}
	}
}
