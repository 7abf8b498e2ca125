/*
 * Builds the "me" page as a LinearLayout view driven by an activity's lifecycle. It inflates its
 * layout into itself and binds the name, coin, icon and game-list views. Each show or resume
 * reloads the game adapter, switches between the game and no-game layouts, and, if a coin refresh
 * is pending, reads the coin record for the current device and user from the local store. Tapping
 * the name or pen opens a nickname dialog whose submission runs NicknameUpdateTask; its result
 * arrives on submitHandler, which marks the coin refresh as pending. Coin taps show a tip dialog,
 * and every third icon tap shows a random tip toast.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.base.GlobalState;
import com.meltezo.game.base.HttpState;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.coin.CoinDataHelper;
import com.meltezo.game.controller.coin.CoinInfo;
import com.meltezo.game.controller.net.background.NicknameUpdateTask;
import com.meltezo.game.ui.adapter.MyGameAdapter;
import com.meltezo.game.ui.dialog.MessageDialog;
import com.meltezo.game.ui.view.NicknameDialog;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.StringUtil;

/**
 * 
 * <p class="detail">
 * 功能： 我的属性页面
 * 
 */
public class MeActivity extends BaseLinearLayout implements View.OnClickListener {

	/**
	 * Set by bindViews and cleared by onDestroy; the inflating constructor binds only while it is
	 * false.
	 */
	private boolean bound;
	Activity activity;
	/**
	 * Set after every nickname submission result or through setSendCoin, then consumed and cleared
	 * by the next onResumeMyCenter.
	 */
	private boolean sendCoinPending = false;

	TextView nameText;
	TextView coinText;
	private ImageView coinTipIcon;
	private ImageView penIcon;
	private ImageView iconImage;
	private ListView gameList;
	private MyGameAdapter adapter;
	private LinearLayout notGameLayout;
	private LinearLayout gameLayout;

	NicknameDialog nicknameDialog = null;
	ProgressDialog progressDialog = null;

	/**
	 * Inflates the layout with this view as parent and attached, so findViewById in bindViews
	 * finds the inflated children.
	 */
	public MeActivity(Activity context) {
		super(context);
		this.activity = context;
		LayoutInflater.from(context).inflate(ResourceHelper.getResId(activity, "layout", "soxan_00_main_me"), this,true);
		if (!bound) {
			bindViews();
		}
	}

	/**
	 * Neither inflates nor binds, so the view fields stay null when this constructor is used.
	 */
	public MeActivity(Activity context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = context;
	}

	private void bindViews() {
		bound = true;
		nameText = (TextView) findViewById(ResourceHelper.getResId(activity,"id","tv_my_name"));
		nameText.setOnClickListener(this);
		coinText = (TextView) findViewById(ResourceHelper.getResId(activity, "id", "tv_my_taobi"));
		coinText.setOnClickListener(this);
		coinTipIcon = (ImageView) findViewById(ResourceHelper.getResId(activity, "id","iv_my_taobi_tip"));
		coinTipIcon.setOnClickListener(this);
		penIcon = (ImageView) findViewById(ResourceHelper.getResId(activity, "id","iv_pen"));
		penIcon.setOnClickListener(this);
		iconImage = (ImageView) findViewById(ResourceHelper.getResId(activity, "id","iv_my_icon"));
		iconImage.setOnClickListener(this);
		gameList = (ListView) findViewById(ResourceHelper.getResId(activity, "id","lv_game_me"));
		gameList.setDivider(null);
		// 取消拉到底端的阴影
		gameList.setFadingEdgeLength(0);
		notGameLayout = (LinearLayout) findViewById(ResourceHelper.getResId(activity,"id", "ll_my_center_not_game"));
		gameLayout = (LinearLayout) findViewById(ResourceHelper.getResId(activity,"id", "ll_my_center_game"));
		// The adapter is created here but attached to the list only in onCreate.
		adapter = new MyGameAdapter(activity);
	}

	/**
	 * Shared by onShow and onResume. The coin value is copied into GlobalState.coins and shown
	 * only when a stored record exists; the pending flag is cleared either way.
	 */
	private void onResumeMyCenter() {
		if (adapter != null) {
			adapter.reload();
			if (adapter.getCount() > 0) {
				gameLayout.setVisibility(View.VISIBLE);
				notGameLayout.setVisibility(View.GONE);
			} else {
				gameLayout.setVisibility(View.GONE);
				notGameLayout.setVisibility(View.VISIBLE);
			}
		}
		if (sendCoinPending) {
			// The helper is closed right after its single query.
			CoinDataHelper dao = new CoinDataHelper(activity);
			CoinInfo money = dao.queryCoin(SoxanConfig.getDeviceId(), SoxanConfig.getUserId());
			dao.close();
			if (money != null) {
				GlobalState.coins = money.getCoins();
				coinText.setText(GlobalState.coins + "淘币");
			}
			sendCoinPending = false;
		}
	}

	@Override
	public void onCreate(Intent intent) {
		gameList.setAdapter(adapter);
		nameText.setText(GlobalState.nickname);
		coinText.setText(GlobalState.coins + "淘币");
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onShow(Intent intent) {
		onResumeMyCenter();

	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeMyCenter();
	}

	@Override
	public void onDestroy() {
		bound = false;
	}

	final void updateNickname(String nick) {
		// Shows a progress dialog that submitHandler dismisses. The task receives the account, the
		// new nickname and an empty third argument.
		progressDialog = AppActionUtil.createProgressDialog(activity, "正在提交，请稍等...");
		progressDialog.show();
		NicknameUpdateTask task = new NicknameUpdateTask(activity,submitHandler);
		task.execute(GlobalState.account, nick, "");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceHelper.getResId(activity, "id", "tv_my_name")
				|| v.getId() == ResourceHelper.getResId(activity, "id", "iv_pen")) {
			// Each tap creates a new dialog. submitHandler later reads the chosen name from
			// whichever dialog is current.
			nicknameDialog = new NicknameDialog(activity);
			nicknameDialog.setSubmitCallback(new NicknameDialog.OnSubmitClickListener() {
				@Override
				public void call(String input) {
					updateNickname(input);
				}
			});
			nicknameDialog.setCancelCallback(new NicknameDialog.OnCancelListener() {
				@Override
				public void call() {
					penIcon.setEnabled(true);
					nameText.setEnabled(true);
				}
			});
			nicknameDialog.setName(nameText.getText().toString());
			nicknameDialog.show();
			// Name and pen are disabled 100 ms after the dialog shows, so further taps cannot open
			// another dialog. Only the cancel callback enables them again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					penIcon.setEnabled(false);
					nameText.setEnabled(false);
				}
			}, 100);
		} else if (v.getId() == ResourceHelper.getResId(activity, "id", "iv_my_taobi_tip")
				|| v.getId() == ResourceHelper.getResId(activity, "id", "tv_my_taobi")) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setConfirmButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.cancel();
				}
			});
			dialog.setMessageText("多多赚取淘币，以后有惊喜哦！！！每天在这里玩一下游戏，送你5淘币，嘘！");
			dialog.setTitleText("你发现这里啦！");
			dialog.show();
		} else if (v.getId() == ResourceHelper.getResId(activity, "id", "iv_my_icon")) {
			// Counts icon taps in the KEY_ICON preference. "0" becomes "1", "1" becomes "2", and
			// at "2" a toast shows and the count resets to "0". An empty preference ends the
			// handler without saving anything, and a non-numeric value is swallowed by the catch.
			try {
				String count = AppActionUtil.getPreference(activity, "KEY_ICON");
				if (StringUtil.isEmpty(count)) {
					return;
				}
				int pressNum = Integer.parseInt(count);
				if (pressNum >= 2) {
					// Math.random() is below 1, so the index runs from 0 to length - 1; with 4
					// tips it is 0 to 3.
					Toast message = Toast.makeText(activity, AppState.iconTips[(int) (Math.random() * AppState.iconTips.length)], Toast.LENGTH_SHORT);
					int iconLocation[] = new int[2];
					iconImage.getLocationInWindow(iconLocation);
					// Puts the toast just under the icon, at the icon's window y plus its height.
					message.setGravity(Gravity.TOP, 0, iconLocation[1] + iconImage.getHeight());
					message.setMargin(-0.5f, 0);
					message.show();
					AppActionUtil.savePreference(activity, "KEY_ICON", "0");
				} else {
					pressNum = pressNum + 1;
					AppActionUtil.savePreference(activity, "KEY_ICON", String.valueOf(pressNum));
				}
			} catch (Exception e) {
			}
		}
	}

	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private Handler submitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// All three message kinds are handled the same way. Success depends only on the
			// integer in msg.obj matching HttpState.HTTP_RESULT_SUCCESS while a nickname dialog
			// exists.
			switch (msg.what) {
			case AppState.MSG_WHAT_FINISH:
			case AppState.MSG_WHAT_DOWNLOAD_ERROR:
			case AppState.MSG_WHAT_START: {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				int result = StringUtil.toInt(msg.obj);
				if (result == HttpState.HTTP_RESULT_SUCCESS && nicknameDialog != null) {
					// Stores the new name in GlobalState with the current device and user ids
					// before updating the label.
					GlobalState.setUserInfo(SoxanConfig.getDeviceId(), nicknameDialog.getName(), SoxanConfig.getUserId());
					nicknameDialog.cancel();
					nameText.setText(nicknameDialog.getName());
					AppActionUtil.showToast(activity, "修改成功！");
				} else {
					AppActionUtil.showToast(activity, "更新失败");
				}
				sendCoinPending = true;
				break;
			}
			}
		}
	};

	public void setSendCoin(boolean sendCoinPending) {
		this.sendCoinPending = sendCoinPending;
	}

}
