/*
 * Lists stored messages of the type named in the intent, showing the first message's icon string
 * as the title. bindItem fills each row's title and body. loadVisibleImages fetches the images
 * named by the visible rows' ringtone field. It remembers the last visible range so that an
 * unchanged range does no work.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.session.ImageLoader;

import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.message.BaseMessage;
import alvoVan.max.project.im.message.MessageInfo;
import alvoVan.max.project.im.message.NoticeMessage;
import alvoVan.max.project.im.message.PlainMessage;
import alvoVan.max.project.im.message.ShowMessage;

import java.util.List;

public class HBNewsActivity extends BaseActivity {

	List<MessageInfo> news;
	ListView listView;
	int screenWidth;
	boolean isLoading = false;
	private String type;
	private TextView titleView;
	private LinearLayout backButton;
	private String headline;
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		// The title is set only when there are messages. onCreate still reaches this after calling
		// finish on an empty list.
		if (news.size() > 0) {
			headline = news.get(0).getIcon();
			titleView.setText(news.get(0).getIcon());
		}
		backButton = (LinearLayout) findViewById(R.id.btn_close);
		backButton.setOnClickListener(clickListener);
		listView = (ListView) findViewById(R.id.list_news);
		
		adapter = new NewsListAdapter(HBNewsActivity.this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new NewsScrollListener(HBNewsActivity.this));
	}

	/**
	 * 添加点击事件
	 */
	private View.OnClickListener clickListener = new NewsCloseClickListener(HBNewsActivity.this);
	/**
	 * 适配器
	 */
	NewsListAdapter adapter;
	
	/**
	 * 绑定子项数据
	 * @param _item
	 * @param _titleView
	 * @param _bodyView
	 */
	final void bindItem(MessageInfo _item,TextView _titleView,TextView _bodyView) {
		// Items keyed "busi" keep the row's title as it is. Other items get getImageUrl as the
		// title, where "" + turns null into "null".
		if (_item.getKey().equals("busi")) {
			// 业务消息不设置标题
		}else{
			_titleView.setText(""+_item.getImageUrl());
		}
		// Only ShowMessage items touch the body. When several are present, the last one wins.
		List<BaseMessage> _messageItems = _item.getItems();
		for (BaseMessage _single : _messageItems) {
			if (_single instanceof PlainMessage) {
				// 纯文本消息不显示说明
			} else if (_single instanceof NoticeMessage) {
				// 通知消息不显示说明
			} else if (_single instanceof ShowMessage) {
				ShowMessage _msg = (ShowMessage)_single;
				// Items keyed "news" always hide the body. A null title, or the literal text
				// "null", hides it as well.
				if(!_item.getKey().equals("news")){
					String msgContent = _msg.getTitle();
					if(msgContent!=null && !msgContent.equals("null")){
						// Titles over 40 characters are cut to 40 plus "...", except for "info"
						// items. Html.fromHtml then removes markup, so a 50-character title
						// becomes its first 40 characters and "...".
						if(msgContent.length()>40 && !"info".equals(_item.getKey())){
							 
							msgContent = Html.fromHtml(msgContent.substring(0,40)+"...").toString();
							
						}
						_bodyView.setText(msgContent);
					}else{
						_bodyView.setVisibility(View.GONE);
					}
				}else{
					_bodyView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
	private int firstVisible;
	private int lastVisible;
	
	/**
	 * 加载可视项
	 */
	final void loadVisibleImages() {
		int firstPosition = listView.getFirstVisiblePosition();
		int lastPosition = listView.getLastVisiblePosition();
		
		// Clamped so that news.get never reads past the last message.
		if (lastPosition >= news.size()) {
			lastPosition = news.size() - 1;
		}

		// The same range as last time means those images were already requested.
		if (lastVisible == lastPosition && firstVisible == firstPosition) {
			return;
		}
		LogUtil.info(firstPosition + "," + lastPosition);
		firstVisible = firstPosition;
		lastVisible = lastPosition;
		
		for (int i = firstPosition; i <= lastPosition; i++) {
			if (news.get(i).getRingtone() != null) {
				if (ImageLoader.getInstance().getImage(news.get(i).getRingtone()) == null) {
					// The key joins the URL and the row index, so the same URL in two rows gets
					// separate requests.
					ImageLoader.getInstance().load(news.get(i).getRingtone() +i, news.get(i).getRingtone(), new NewsImageLoadCallback(HBNewsActivity.this));
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_topic_list);
		// Assumes the intent always carries extras.
		type = getIntent().getExtras().getString("type");
		news = MessageDao.getMessagesByType(type);
		// finish does not stop onCreate, so setup still runs on an empty list.
		if (news.size() == 0) {
			finish();
		}
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the list on the first press, and repeats are ignored. false is always
		// returned without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
	
	
	@Override
	protected void onResume() {
		// Loads images each time the screen resumes.
		loadVisibleImages();
		super.onResume();
	}
	
}
