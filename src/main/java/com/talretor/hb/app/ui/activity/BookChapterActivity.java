/*
 * Shows a book's chapter list. onCreate reads the chapter list, book name, title and current
 * chapter from the launching intent's extras, then binds the list to a BookShelfAdapter. Item
 * clicks, scrolling, title-bar clicks and handler messages each go to a separate listener class
 * that is given this activity. The chapter list is kept in a public static field, so the content
 * screen can read the same list after this one has set it.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍章节列表Activity
 */
public class BookChapterActivity extends Activity {

	ListView		chapterList;
	BookShelfAdapter	chapterAdapter;
	Context			context;
	Bundle			extras;
	String			bookId;
	String			bookName;
	String			bookCover;
	PageRequest		userSession;
	private TextView	titleText;
	private LinearLayout leftBar ;
	private LinearLayout rightBar ;
	LoadingDialog	loadingDialog;
	/**
	 * Static so BookContentActivity can take this list. Each onCreate replaces it: first with an
	 * empty list, then with the extras' list when extras exist.
	 */
	public static List		chapters;
	int				currentIndex;
	ChannelInfo		currentChapter;
	/**
	 * These listeners are built by field initializers when the activity is constructed, so they
	 * already exist when onCreate attaches them.
	 */
	private AdapterView.OnItemClickListener itemClickListener=new BookChapterItemClick(this);
	private AbsListView.OnScrollListener scrollListener=new BookChapterScroll(this);
	Handler	handler=new BookChapterHandler(this);
	private View.OnClickListener clickListener=new BookChapterClick(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_chapter_list);
		context = this;
		AppManager.getInstance().addActivity(this);
		// Keeps the adapter from getting a null list when the intent carries no extras.
		chapters = new ArrayList();
		titleText = (TextView) findViewById(R.id.tv_title);
		extras = this.getIntent().getExtras();
		if(extras!=null){
			chapters = (List) extras.get(IntentKeys.KEY_LIST);
			bookName = (String) extras.get(IntentKeys.KEY_NAME);
			titleText.setText(extras.getString(IntentKeys.KEY_TITLE));
			currentChapter=(ChannelInfo) extras.get(IntentKeys.KEY_CHANNEL);
		}
		leftBar = (LinearLayout) findViewById(R.id.title_bar_left_layout);
		rightBar = (LinearLayout) findViewById(R.id.title_bar_right_layout);
		// The right bar is shown with the add-to-bookshelf image. Both bars share one click
		// listener.
		rightBar.setVisibility(View.VISIBLE);
		((ImageView) rightBar.findViewById(R.id.btn_right)).setImageResource(R.xml.addbookshelf_btn_selector);
		leftBar.setOnClickListener(clickListener);
		rightBar.setOnClickListener(clickListener);
		chapterList = (ListView) findViewById(R.id.listview);
		chapterAdapter = new BookShelfAdapter(context, chapters);
		chapterList.setAdapter(chapterAdapter);
		chapterList.setOnItemClickListener(itemClickListener);
		chapterList.setOnScrollListener(scrollListener);

	}
	

}
