package com.talretor.hb.app.ui.view;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.MaxVoipDialPanel;

import alvoVan.max.project.im.MaxApplication;

import java.util.LinkedHashMap;

/**
 * 主界面底部导航栏：拨号、消息、联系人、发现、个人中心。点击标签时把对应的Activity放进主界面的容器中
 */
public class MaxMainBottom extends LinearLayout implements View.OnClickListener {

	static final String[] TAGS = { "call", "sms", "contact", "app", "personal" };
	static final String[] SCREENS = { "com.talretor.hb.app.ui.MaxVoipDialPanel",
			"com.talretor.hb.app.ui.activity.HBComMessageApp", "com.talretor.hb.app.ui.MaxContactApp",
			"com.talretor.hb.app.ui.MaxAppScreen", "com.talretor.hb.app.ui.PersonalScreen" };
	static final int[] TAB_IDS = { R.id.tab_call, R.id.tab_sms, R.id.tab_contact, R.id.tab_app, R.id.tab_personal };

	/** 消息标签上的未读数 */
	public TextView unreadBadge;
	private TextView personalTip;
	private Context context;
	private FrameLayout container;
	private String currentTab;
	/** 特定机型（HBMainScreen.isSpecialDevice） */
	boolean special;
	private final LinkedHashMap<String, TabItem> tabs = new LinkedHashMap<String, TabItem>();

	public MaxMainBottom(Context context) {
		super(context);
	}

	public MaxMainBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context, FrameLayout container, String tab, boolean special) {
		this.context = context;
		this.container = container;
		this.special = special;
		LayoutInflater.from(context).inflate(R.layout.max_main_bottom, this, true);
		for (int i = 0; i < TAGS.length; i++) {
			TabItem item = new TabItem(this);
			item.frame = (FrameLayout) findViewById(TAB_IDS[i]);
			item.container = (LinearLayout) item.frame.getChildAt(0);
			item.frame.setTag(TAGS[i]);
			item.frame.setOnClickListener(this);
			tabs.put(TAGS[i], item);
		}
		unreadBadge = (TextView) findViewById(R.id.tab_sms_badge);
		personalTip = (TextView) findViewById(R.id.tab_personal_tip);
		selectTab(tab);
	}

	@Override
	public void onClick(View v) {
		selectTab((String) v.getTag());
	}

	/**
	 * 切换到标签tag；再次点击拨号标签时收起或弹出拨号盘
	 */
	public void selectTab(String tag) {
		int index = indexOf(tag);
		if (index < 0) {
			return;
		}
		if (tag.equals(currentTab)) {
			if ("call".equals(tag) && MaxVoipDialPanel.searchResultLayout != null) {
				if (MaxVoipDialPanel.searchResultLayout.getVisibility() == View.VISIBLE) {
					hideMenu();
				} else {
					showMenu();
				}
			}
			return;
		}
		currentTab = tag;
		ActivityGroup group = (ActivityGroup) context;
		Intent intent = new Intent().setClassName(context, SCREENS[index]);
		Window window = group.getLocalActivityManager().startActivity(tag, intent);
		View view = window.getDecorView();
		container.removeAllViews();
		container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		refreshState();
	}

	/** 显示标签tag：拨号标签收起拨号盘 */
	public void show(String tag) {
		setVisibility(View.VISIBLE);
		if ("call".equals(tag) && MaxVoipDialPanel.searchResultLayout != null
				&& MaxVoipDialPanel.searchResultLayout.getVisibility() == View.VISIBLE) {
			hideMenu();
		}
		refreshState();
	}

	/** 恢复各标签的初始显示 */
	public void reset() {
		refreshState();
	}

	/** 个人中心标签上的新版本提示 */
	public void refreshTips() {
		personalTip.setVisibility(MaxApplication.getInstance().getVersionInfo() != null ? View.VISIBLE : View.GONE);
	}

	/** 高亮当前标签 */
	public void refreshState() {
		for (String tag : tabs.keySet()) {
			tabs.get(tag).container.setSelected(tag.equals(currentTab));
		}
	}

	/** 收起拨号盘 */
	public void hideMenu() {
		View panel = MaxVoipDialPanel.searchResultLayout;
		if (panel == null) {
			return;
		}
		Animation animation = new TranslateAnimation(0, 0, 0, panel.getHeight());
		animation.setDuration(200);
		animation.setAnimationListener(new ClearPanelAnimationListener(this));
		panel.setVisibility(View.GONE);
		panel.startAnimation(animation);
	}

	/** 弹出拨号盘 */
	void showMenu() {
		View panel = MaxVoipDialPanel.searchResultLayout;
		Animation animation = new TranslateAnimation(0, 0, panel.getHeight(), 0);
		animation.setDuration(200);
		animation.setAnimationListener(new ShowPanelAnimationListener(this));
		panel.startAnimation(animation);
	}

	private static int indexOf(String tag) {
		for (int i = 0; i < TAGS.length; i++) {
			if (TAGS[i].equals(tag)) {
				return i;
			}
		}
		return -1;
	}
}
