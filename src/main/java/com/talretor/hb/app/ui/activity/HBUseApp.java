/*
 * Shows VIP privileges one level at a time. onCreate parses the user's level from
 * AppConfig.getSyncKey(), binds the header views, and calls initViews and then updateLevel.
 * initViews loads the per-level content strings, descriptions and images, sets currentIndex,
 * nextIndex and prevIndex around the level, and shows that level. showPrevious and showNext move
 * currentIndex to one of those two stored indices. showContent then redraws the text list, the
 * description, the visibility of the two navigation buttons and the level image.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.TextListView;
import com.umeng.a.b_2;

import alvoVan.max.db.model.AppConfig;

public class HBUseApp extends Activity {
	private LinearLayout containerLayout;
	private LinearLayout upgradeLayout;
	private TextView levelNameView;
	Context context;
	private int level;
	TextListView textList;
	private LinearLayout levelContainer;
	private int currentIndex, nextIndex, prevIndex;
	private TextView prevButton, nextButton;
	private TextView descView;
	ImageView levelImage;

	/**
	 * Seven names indexed 0 to 6. The level is used directly as an index, so it must lie between
	 * -1 and 6.
	 */
	private String[] levelNames = { "体验嘉宾", "普通贵宾VIP1", "黄金贵宾VIP2", "白金贵宾VIP3",
			"钻石贵宾VIP4", "皇冠贵宾VIP5", "至尊贵宾VIP6" };

	private String[] levelContents = null;
	private String[] levelDescriptions = null;
	int[] levelImages = null;

	private OnClickListener navListener = new UseAppClickListener(this);
	public Handler handler = new UseAppHandler(this);

	private void updateLevel() {
		if (containerLayout != null)
			containerLayout.removeAllViews();
		// A level of -1 is shown as 0, the same rule initViews applies.
		if (level == -1)
			level++;
		currentIndex = level;
		updateLevelImage();
		levelNameView.setText(levelNames[level]);
	}

	private OnClickListener actionListener = new UseAppCloseListener(this);

	private void initViews() {
		levelContents = getResources().getStringArray(R.array.vip_desc_items);
		levelDescriptions = getResources().getStringArray(
				R.array.vip_desc_level_items);
		levelImage = (ImageView) findViewById(R.id.usapp_head);
		descView = (TextView) findViewById(R.id.desc_level_text);
		levelImages = new int[] { R.drawable.vip_guessed,
				R.drawable.vip_normal, R.drawable.vip_gold, R.drawable.vip_white,
				R.drawable.vip_diamond, R.drawable.vip_crown, R.drawable.vip_zhizhun };
		prevButton = (TextView) findViewById(R.id.prev_btn);
		prevButton.setOnClickListener(navListener);
		nextButton = (TextView) findViewById(R.id.next_btn);
		nextButton.setOnClickListener(navListener);
		
		findViewById(R.id.back_btn).setOnClickListener(actionListener);

		textList = (TextListView) findViewById(R.id.content);
		textList.setTextSize(14);
		textList.setTextColor(Color.parseColor("#727272"));
		if (level == -1)
			level++;
		currentIndex = level;
		// Level 3 gives currentIndex 3, nextIndex 4 and prevIndex 3. Level 6 gives nextIndex 6
		// after clamping.
		nextIndex = level + 1;
		if (nextIndex > 6)
			nextIndex = 6;
		prevIndex = level;
		if (prevIndex < 0)
			prevIndex = 0;

		// The modulo keeps the index within the seven-entry arrays.
		showContent(levelContents[currentIndex % 7]);
	}

	final void showPrevious() {
		// Navigation only jumps to the stored prevIndex or nextIndex, so it moves between those
		// two positions at most.
		if (currentIndex == 0)
			return;
		currentIndex = prevIndex;

		showContent(levelContents[currentIndex]);
	}

	final void showNext() {
		if (currentIndex == 6)
			return;
		currentIndex = nextIndex;

		showContent(levelContents[currentIndex]);
	}

	private void updateLevelImage() {
		// Sets the image whose position equals currentIndex. An index outside 0 to 6 leaves the
		// image unchanged.
		for (int i = 0; i < levelImages.length; i++) {
			if (currentIndex == i) {
				levelImage.setImageResource(levelImages[i]);
			}
		}
	}

	public void showContent(String string) {
		textList.removeAllViews();
		// The content string is split at semicolons, one line each, so "a;b;c" fills three lines.
		textList.setContent(string.split(";"));
		textList.populate();
		descView.setText(levelDescriptions[currentIndex % 7]);
		int index = currentIndex % 7;
		// When prevIndex equals nextIndex, as at level 6, the first branch wins. An index matching
		// neither leaves both buttons as they were.
		if (index == prevIndex) {
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (index == nextIndex) {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
		}

		updateLevelImage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_use);
		context = this;
		// A non-numeric sync key makes parseInt throw, which ends onCreate.
		level = Integer.parseInt(AppConfig.getSyncKey());

		levelContainer = (LinearLayout) findViewById(R.id.level_container);
		levelNameView = (TextView) findViewById(R.id.lv_name);
		upgradeLayout = (LinearLayout) findViewById(R.id.becum_vip_banner);
		upgradeLayout.setOnClickListener(navListener);
		initViews();
		updateLevel();		
		
		TextView content_title=(TextView) findViewById(R.id.content_title);
		content_title.setText("VIP特权");
	}

	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	public void onResume() {
		super.onResume();
		b_2.b(this);
			
	}
}
