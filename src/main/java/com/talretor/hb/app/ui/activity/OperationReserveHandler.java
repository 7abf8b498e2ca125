/*
 * Drives the reservation screen from message codes. 4672 delivers the pay items reply, which sets
 * the on/off toggle and title and then either loads data, shows a prompt or closes the screen.
 * Codes 100 and 101 are the prompt's two button results. 4688 delivers the balance query reply,
 * which opens the result screen and closes this one.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.request2.BalanceQuery;
import alvoVan.max.request2.PayItemsRequest;

class OperationReserveHandler extends Handler {

	final OperationReserveActivity activity;
	
	OperationReserveHandler(OperationReserveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The toggle and fallback layout are shown before the reply is checked, whichever branch
		// follows.
		case 4672:
			activity.statusIcon.setVisibility(View.VISIBLE);
			activity.fallbackLayout.setVisibility(View.VISIBLE);

			DialogHelper.dismissDialog(activity.progressDialog);
			PayItemsRequest request = (PayItemsRequest) msg.obj;
			
			// For an expected error, a dialog shows the server description; its confirm button
			// posts 100 and its cancel button posts 101 to dataHandler.
			if (request.isExpectedError()) {
				activity.progressDialog = DialogHelper.showDialog(activity.context, activity.dataHandler,
						"温馨提示", request.getDescription(), "确定", "取消", 100, 101);
				// Dismissing the dialog without a button also finishes the activity.
				activity.progressDialog.setOnCancelListener(new ReserveCancelListener(this));
			} else if (request.isSuccess()) {
				// isSub is parsed as an integer; 1 shows the toggle open, and any other value
				// shows it closed.
				activity.selectedIndex = Integer.parseInt(request.getIsSub());
				if (activity.selectedIndex == 1) {
					activity.statusIcon
							.setImageResource(R.drawable.sib_toggle_open);
				} else {
					activity.statusIcon
							.setImageResource(R.drawable.sib_toggle_close);
				}
				
				TextView txtTitle = (TextView) activity
						.findViewById(R.id.txt_maintitle_title);
				txtTitle.setText(request.getTitle());

				// Data loads only when the loader holds at least one pay item; otherwise a
				// "service closed" toast is shown and the screen finishes.
				if (activity.dataLoader.getPayItems() != null // 判断List的具体值。
						&& activity.dataLoader.getPayItems().size() != 0) {
					activity.loadData();
				} else {
					new CustomToast(activity.context, "服务暂时关闭，请敬请关注！");
					activity.finish();
				}
			} else {
				new CustomToast(activity.context, request.getDescription());
				activity.finish();
			}
			break;
		// The prompt's confirm button opens the top-up list for the user's own number and closes
		// this screen.
		case 100:
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", true);
			ActivityLauncher.launch(activity.context, HBFillListApp.class,
					bundle);
			activity.finish();
			break;
		case 101:
			activity.finish();
			break;
		// 4688 carries a finished BalanceQuery, which is passed whole as LIST, with its success
		// flag under ISFAX.
		case 4688:
			DialogHelper.dismissDialog(activity.progressDialog);
			BalanceQuery reserveRequest = (BalanceQuery) msg.obj;
			Bundle businessReserve = new Bundle();
			businessReserve.putSerializable("LIST", reserveRequest);
			businessReserve.putSerializable("ISFAX", reserveRequest.isSuccess());

			ActivityLauncher.launch(activity.context,
					OperationReserveResultActivity.class, businessReserve);
			activity.finish();
			break;
		default:
			break;
		}
	}
	
}
