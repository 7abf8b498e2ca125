/*
 * Displays one chapter's text as a list of paragraphs, with previous/next chapter buttons and a
 * bookmark button. onCreate splits the content passed in the intent extras on newlines into
 * paragraphs. It takes the chapter list from BookChapterActivity's static field and parses the
 * current chapter index from the string extra "index". updateNavButtons then enables or disables
 * navigation by comparing currentIndex with that list's size. Clicks, scroll events and handler
 * messages go to listener classes that receive this activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.ui.adapter.ContentAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.AppManager;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.core.data.model.ChannelInfo;
import alvoVan.max.request.PageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍章节内容
 */
public class BookContentActivity extends Activity {
	ListView		contentList;
	TextView		titleText;
	private Button	bookmarkButton;
	private Bundle extras;
	Handler	handler=new BookContentHandler(this);
	Context			context;
	String			bookName;
	List			chapters;
	List			paragraphs;
	int				currentIndex;
	ChannelInfo		chapter;
	ContentAdapter		contentAdapter;
	PageRequest		userSession;
	int				chapterCount;
	LoadingDialog	loadingDialog;
	private LinearLayout leftBar;
	private LinearLayout rightBar;
	Button				nextButton, lastButton;
	private AbsListView.OnScrollListener scrollListener=new BookContentScroll(this);
	private View.OnClickListener clickListener=new BookContentClick(this);
	/**
	 * Disables "last" at index 0 and "next" at the last chapter. Any other
	 * index enables both. Needs chapters and both buttons set first.
	 */
	final void updateNavButtons() {
		if (currentIndex == 0)
			lastButton.setEnabled(false);
		else
			lastButton.setEnabled(true);
		// With 5 chapters, index 4 disables next and index 0 disables last. In a one-chapter list,
		// index 0 disables both.
		if (currentIndex == chapters.size() - 1)
			nextButton.setEnabled(false);
		else
			nextButton.setEnabled(true);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_content);
		context = this;
		AppManager.getInstance().addActivity(this);
		// Setup stops at the first exception, which is only printed. Views after that point are
		// left without their listeners.
		try{

			contentList = (ListView) findViewById(R.id.book_content);
			titleText = (TextView) findViewById(R.id.tv_title);
			
			extras = this.getIntent().getExtras();
			if(extras!=null){
				String resource=((BookContent)extras.get(IntentKeys.KEY_CONTENT)).getContent();
				// Each line becomes one list row, so "a\n\nb" gives three rows with an empty
				// middle one. String.split drops trailing empty strings, so a final newline adds
				// no row.
				String []contents=resource.split("\n");
				int length=contents.length;
				paragraphs=new ArrayList();
				for(int i=0;i<length;i++){
					paragraphs.add(contents[i]);
				}
				titleText.setText(extras.getString(IntentKeys.KEY_TITLE));
				bookName = extras.getString(IntentKeys.KEY_NAME);
				// This is the static list last set by BookChapterActivity. It is null if that
				// screen was never created in this process.
				chapters =BookChapterActivity.chapters;
				// The index arrives as a string and is parsed. A missing or non-numeric value
				// throws and ends setup in the catch below.
				currentIndex = Integer.parseInt(extras.getString("index"));
				chapter = (ChannelInfo) extras.get(IntentKeys.KEY_CHANNEL);
			}
			contentAdapter = new ContentAdapter(context, paragraphs);
	
			contentList.setAdapter(contentAdapter);
			contentList.setOnScrollListener(scrollListener);
			contentList.setDivider(new ColorDrawable(0x00)); //去掉分隔栏
			leftBar = (LinearLayout) findViewById(R.id.title_bar_left_layout);
			rightBar = (LinearLayout) findViewById(R.id.title_bar_right_layout);
			rightBar.setVisibility(View.VISIBLE);
			((ImageView) rightBar.findViewById(R.id.btn_right)).setImageResource(R.xml.addbookshelf_btn_selector);
			bookmarkButton = (Button) findViewById(R.id.addbookmark_but);
			lastButton = (Button) findViewById(R.id.last_but);
			nextButton = (Button) findViewById(R.id.next_but);
			bookmarkButton.setOnClickListener(clickListener);
			lastButton.setOnClickListener(clickListener);
			nextButton.setOnClickListener(clickListener);
			leftBar.setOnClickListener(clickListener);
			rightBar.setOnClickListener(clickListener);
			// Runs last because it needs chapters, currentIndex and both navigation buttons to be
			// set.
			updateNavButtons();
		
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
