package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.common.AppState;
import com.meltezo.game.model.ActivityInfo;
import com.meltezo.game.model.GameInfo;
import com.meltezo.game.ui.view.HorizontalListView;

/**
 * Fills the detail screen with the loaded game.
 */
class GameDetailHandler extends Handler {
	private final GameDetailActivity a;

	GameDetailHandler(GameDetailActivity activity) {
		a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AppState.MSG_WHAT_ERROR_NETWORK) {
			a.waitingView.netWrongWaitingView(a);
			return;
		} else if (msg.what != AppState.MSG_WHAT_FINISH) {
			a.waitingView.serviceWrongWaitingView(a);
			return;
		}
		GameInfo g = (GameInfo) msg.obj;
		a.game = g;
		a.gameStore.display(g.getIconUrl(), a.gameIcon, ImageView.ScaleType.FIT_CENTER);
		a.nameText.setText(g.getGameName());
		a.typeText.setText(g.getCategory());
		a.languageText.setText(g.getLanguage());
		a.versionText.setText(g.getVersion());
		a.sizeText.setText(g.getFileSize());
		a.dateText.setText(g.getDate());
		a.scoreBar.setRating(g.getScore());
		a.introText.setText(g.getIntro());
		show(g.isNoAd(), a.adIcon, a.adText);
		show(g.isNoPrivacy(), a.privacyIcon, a.privacyText);
		show(g.isOfficial(), a.officialIcon, a.officialText);
		ActivityInfo activity = g.getActivity();
		if (activity != null) {
			a.activityLayout.setTag(activity);
			a.activityText.setText(activity.getTitle());
			a.activityLayout.setVisibility(View.VISIBLE);
		}
		a.imageUrls = GameDetailActivity.splitByComma(a, g.getScreenshots());
		a.screenshotList = (HorizontalListView) a.findViewById(ResourceHelper.getResId(a, "id", "hlv_game_detail_screenshots"));
		a.screenshotList.setOnItemClickListener(a.itemClickListener);
		a.screenshotList.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return a.imageUrls.size();
			}

			@Override
			public Object getItem(int position) {
				return a.imageUrls.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(a);
				image.setLayoutParams(new ViewGroup.LayoutParams(240, 400));
				a.gameStore.display((String) a.imageUrls.get(position), image, ImageView.ScaleType.FIT_CENTER);
				return image;
			}
		});
		a.toggleDescription();
		a.waitingView.finishWaitingView();
		a.contentLayout.setVisibility(View.VISIBLE);
		a.updateDownloadButton(g.getGameCd(), g.getPackageName());
	}

	private static void show(boolean shown, View icon, View text) {
		icon.setVisibility(shown ? View.VISIBLE : View.GONE);
		text.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
