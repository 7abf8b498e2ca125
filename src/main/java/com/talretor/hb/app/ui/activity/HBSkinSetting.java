/*
 * Shows skin choices as ViewFlipper pages of up to four tiles and marks the skin whose id matches
 * AppManager's current skin id. onCreate makes one SkinItem per index of the parallel arrays
 * skinDrawables, exampleDrawables and AppManager.skinIds, then splits the items into pages that
 * createPage lays out. Each tile gets a SkinClickListener with its item and in-use marker, and
 * skinViews maps every background resource to its tile view. Tapping the title bar's left area
 * finishes the activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @说明 : 皮肤设置页面
 */
public class HBSkinSetting extends Activity implements View.OnClickListener {
	// 皮肤的背景,皮肤的例图
	private int[] skinDrawables = { R.drawable.skin_graywhite, R.drawable.skin_pink, R.drawable.skin_black,
			R.drawable.skin_blue };
	/**
	 * Must stay in step with skinDrawables and AppManager.skinIds, since index i of each describes
	 * the same skin.
	 */
	private int[] exampleDrawables = { R.drawable.skin_graywhite_example, R.drawable.skin_pink_example,
			R.drawable.skin_black_example, R.drawable.skin_blue_example };

	// 皮肤图片
	private ViewFlipper flipper;
	// 现在默认被使用的皮肤
	int currentSkin;
	// 放置皮肤的集合
	List skins;
	// 皮肤的例图
	ImageView exampleImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_setting_layout);
		AppManager.getInstance().addActivity(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("皮肤设置");
		exampleImage = (ImageView) findViewById(R.id.example_img);
		flipper = (ViewFlipper) findViewById(R.id.viewflipper);
		skins = new ArrayList();
		int skinId = AppManager.getInstance().getCurrentSkinId(this);
		int i = 0;
		// Walks the arrays by index; once i passes the last skin, the pages are built and the loop
		// ends.
		do {
			if (i >= skinDrawables.length) {
				// Created before any page so that createPage can record each tile's view in it.
				skinViews = new HashMap(skins.size());
				// The page count rounds up. With 6 skins, 6/4 is 1, plus 1 for the remainder,
				// giving subList(0,4) and subList(4,6); the last page always ends at the array
				// length.
				int temp = skinDrawables.length / 4;
				if (skinDrawables.length % 4 != 0)
					temp++;
				for (int j = 0; j < temp; j++) {
					List skinList;
					if (j == temp - 1)
						skinList = skins.subList(j * 4, skinDrawables.length);
					else
						skinList = skins.subList(j * 4, (j + 1) * 4);
					flipper.addView(createPage(skinList), j);
				}
				break;
			}
			SkinItem skinItem = new SkinItem(this);
			skinItem.backgroundRes = skinDrawables[i];
			skinItem.exampleRes = exampleDrawables[i];
			skinItem.skinId = AppManager.skinIds[i];
			// When no id matches, no tile is marked in use and the example image keeps its layout
			// background.
			if (skinId == skinItem.skinId) {
				skinItem.inUse = true;
				currentSkin = skinItem.backgroundRes;
				exampleImage.setBackgroundResource(skinItem.exampleRes);
			}
			skins.add(skinItem);
			i++;
		} while (true);
	}

	private View createPage(List skins) {
		LinearLayout linearlayout = new LinearLayout(this);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		linearlayout.setLayoutParams(params);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.setGravity(Gravity.CENTER);
		for (int i = 0; i < skins.size(); i++)
			try {
				SkinItem skin = (SkinItem) skins.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.skin_item_layout, null);
				skinViews.put(skin.backgroundRes, view);
				LinearLayout skinType = (LinearLayout) view.findViewById(R.id.skin_type);
				ImageView isusing = (ImageView) view.findViewById(R.id.isUsing_img);
				skinType.setBackgroundResource(skin.backgroundRes);
				if (skin.inUse)
					isusing.setVisibility(View.VISIBLE);
				else
					isusing.setVisibility(View.GONE);
				skinType.setOnClickListener(new SkinClickListener(this, skin, isusing));
				linearlayout.addView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return linearlayout;
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	HashMap skinViews;
}
