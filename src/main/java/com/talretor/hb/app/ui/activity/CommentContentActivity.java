/*
 * Shows the comments for a picture, with an input box and a button for sending a new one. onCreate
 * takes the comment list, the picture item and a URL string from the intent extras, then binds the
 * list to a CommentAdapter. The right title button reads "原图", but is relabelled "原文" when the
 * "isDownload" extra is the string "false". Clicks, scrolling and handler messages go to listener
 * classes that receive this activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.ui.adapter.CommentAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.AppManager;

import alvoVan.max.core.data.model.ChannelInfo;
import alvoVan.max.request.PageRequest;

import java.util.List;

/**
 * 浏览评论
 */
public class CommentContentActivity extends Activity {
	List	comments;
	CommentAdapter		commentAdapter;
	ChannelInfo		picture;
	ListView		commentList;
	EditText		commentEdit;
	private LinearLayout leftBar;
	PageRequest		userSession;
	Context			context;
	LoadingDialog	loadingDialog;
	private Button rightButton;
	private Button commentButton;
	private Bundle extras;
	String pictureUrl;
	private View.OnClickListener clickListener=new CommentClick(this);
	private AbsListView.OnScrollListener scrollListener=new CommentScroll(this);
	int	index;
	Handler	handler=new CommentHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_comment_layout);
		context = this;
		AppManager.getInstance().addActivity(this);
		((TextView) findViewById(R.id.tv_title)).setText("相关评论");
		
		extras = this.getIntent().getExtras();
		rightButton = (Button) findViewById(R.id.btn_right_txt);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("原图");
		// One click listener is shared by this button, the back bar and the comment button.
		rightButton.setOnClickListener(clickListener);

		if(extras!=null){
			comments = (List) extras.get(IntentKeys.KEY_LIST);
			picture = (ChannelInfo) extras.get(IntentKeys.KEY_CHANNEL);
			pictureUrl = extras.getString(IntentKeys.KEY_NAME);
			// Only the exact string "false" changes the label; any other value keeps "原图".
			if(extras.getString("isDownload").equals("false")) rightButton.setText("原文");
		}
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		leftBar = (LinearLayout) findViewById(R.id.title_bar_left_layout);
		leftBar.setOnClickListener(clickListener);
		commentButton = (Button) findViewById(R.id.comment_btn);
		commentButton.setOnClickListener(clickListener);
		// Built after the extras are read so it receives the passed list. Without extras, comments
		// is still null here.
		commentAdapter = new CommentAdapter(context, comments);
		commentList = (ListView) findViewById(R.id.listview);
		commentList.setAdapter(commentAdapter);
		commentList.setOnScrollListener(scrollListener);
	}
}
