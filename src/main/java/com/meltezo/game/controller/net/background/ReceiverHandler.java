package com.meltezo.game.controller.net.background;

import android.os.Handler;
import android.os.Message;

import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.game.GameHistoryDao;
import com.meltezo.game.controller.game.GameHistoryRecord;
import com.meltezo.game.model.GameInfo;

/**
 * Records an installed game in the history once its detail has been loaded.
 */
class ReceiverHandler extends Handler {
	private final AppInstallReceiver receiver;

	ReceiverHandler(AppInstallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != AppState.MSG_WHAT_FINISH || receiver.context == null) {
			return;
		}
		GameInfo game = (GameInfo) msg.obj;
		GameHistoryDao dao = new GameHistoryDao(receiver.context);
		if (dao.findByAppCode(game.getGameCd()) == null) {
			dao.insert(new GameHistoryRecord(game.getAppCode(), game.getName(), game.getIconUrl(),
					game.getPackageName(), game.getVersion(), "", game.getSize(), game.getDownloadUrl(),
					game.getCategory(), String.valueOf(System.currentTimeMillis())));
		}
		dao.close();
	}
}
