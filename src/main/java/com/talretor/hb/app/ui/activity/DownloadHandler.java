package com.talretor.hb.app.ui.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.request.PageRequest;

import java.util.ArrayList;

/**
 * 102: the picture's bytes arrived; 107: its download failed; 103: a neighbouring picture's page;
 * 105: a comment was sent; 106: the comments, shown on the comment screen.
 */
class DownloadHandler extends Handler {
	final DownLoadActivity activity;

	DownloadHandler(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:
			DialogHelper.dismissDialog(activity.loadingDialog);
			activity.imageBytes = (byte[]) msg.obj;
			activity.picLayout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),
					BitmapFactory.decodeByteArray(activity.imageBytes, 0, activity.imageBytes.length)));
			break;
		case 107:
			DialogHelper.dismissDialog(activity.loadingDialog);
			Toast.makeText(activity, "图片下载失败!", Toast.LENGTH_SHORT).show();
			break;
		case 103: {
			PageRequest page = (PageRequest) msg.obj;
			if (page.isSuccess() && page.getImage() != null) {
				activity.currentPicture = page.getImage();
				activity.imageUrl = page.getImage().url;
				activity.titleText.setText(((ChannelItem) activity.pictures.get(activity.currentIndex)).title);
				activity.pageText.setText((activity.currentIndex + 1) + "/" + activity.pictures.size());
				activity.downloadImage(activity.imageUrl, 102);
			}
			break;
		}
		case 105:
			if (((PageRequest) msg.obj).isSuccess()) {
				activity.commentEdit.setText("");
				activity.sendCommentLayout.setVisibility(View.GONE);
				activity.picLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 106: {
			PageRequest page = (PageRequest) msg.obj;
			if (page.isSuccess()) {
				Bundle extras = new Bundle();
				extras.putSerializable(IntentKeys.KEY_LIST, new ArrayList(page.getComments()));
				extras.putSerializable(IntentKeys.KEY_CHANNEL, page.getChannelInfo());
				extras.putString(IntentKeys.KEY_NAME, activity.imageUrl);
				extras.putString("isDownload", "true");
				ActivityLauncher.start(activity, CommentContentActivity.class, extras);
			}
			break;
		}
		}
	}
}
