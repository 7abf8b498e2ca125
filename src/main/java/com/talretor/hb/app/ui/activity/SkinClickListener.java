package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppManager;

/** A tapped skin becomes the one in use: it is stored, marked, and its example is shown. */
class SkinClickListener implements View.OnClickListener {
	final HBSkinSetting activity;
	final SkinItem skin;
	final ImageView inUseImage;

	SkinClickListener(HBSkinSetting activity, SkinItem skin, ImageView inUseImage) {
		this.activity = activity;
		this.skin = skin;
		this.inUseImage = inUseImage;
	}

	@Override
	public void onClick(View v) {
		if (skin.inUse) {
			return;
		}
		View current = (View) activity.skinViews.get(activity.currentSkin);
		if (current != null) {
			current.findViewById(R.id.isUsing_img).setVisibility(View.GONE);
		}
		for (Object item : activity.skins) {
			((SkinItem) item).inUse = false;
		}
		skin.inUse = true;
		inUseImage.setVisibility(View.VISIBLE);
		activity.currentSkin = skin.backgroundRes;
		activity.exampleImage.setBackgroundResource(skin.exampleRes);
		AppManager.getInstance().setCurrentSkinId(activity, skin.skinId);
	}
}
