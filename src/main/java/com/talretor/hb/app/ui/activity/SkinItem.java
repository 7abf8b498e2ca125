package com.talretor.hb.app.ui.activity;

/** One skin of HBSkinSetting: its background, its example picture and its id. */
class SkinItem {
	final HBSkinSetting activity;
	int backgroundRes;
	int exampleRes;
	int skinId;
	boolean inUse;

	SkinItem(HBSkinSetting activity) {
		this.activity = activity;
	}
}
