package alvoVan.max.voip;

import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.net.state.CodecConfig;

class NetworkHandler extends Handler {

	final VoipService service;

	NetworkHandler(VoipService svc) {
		service = svc;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.arg1;

		Log.i("ua.service", "on network status changed --> " + what);

		switch (what) {
			case 1:
				if (!CodecConfig.isRestricted()){
					NetworkInfo info = service.getMobileNetworkInfo();
					DetailedState state = info == null ? null : info.getDetailedState();
					LogUtil.print("未知网络状态====>"+state+" || "+DetailedState.CONNECTED);
					if(state!=null && state.equals(DetailedState.CONNECTED)){
						service.onNetworkConnected();
					}
				}
				break;
			case 2:
				if (!CodecConfig.isRestricted()) {
					// 此状态下不做处理
				}
				break;
			case 3:
				service.onNetworkConnected();
				break;
			default:
				if (!CodecConfig.isRestricted()) {
					service.onNetworkConnected();
				}
				break;
		}
		super.handleMessage(msg);
	}
}
