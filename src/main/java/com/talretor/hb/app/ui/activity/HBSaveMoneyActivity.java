/*
 * Shows a summary of call savings. initView reads the outgoing and in-app call minutes from
 * CallRecordDao and shows two money figures worked out from the outgoing minutes. It also wires
 * the close button and a hidden second button. onCreate starts a SaveMoneyTask on a background
 * thread with handler before initView runs. onResume sets the register button's text and listener
 * by whether a device token is present. getTimeString formats minutes as HTML for hours and
 * minutes, and rotate returns a rotated copy of a bitmap.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.umeng.a.b_2;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.request2.SaveMoneyTask;

public class HBSaveMoneyActivity extends Activity {
	protected static final int REFRESH_PANEL = 0;
	public static final int RATE=10;
	private TextView titleView;
	private LinearLayout cancel;
	private Bitmap pointBitmap;
	private ImageView point;
	public int tempDegree;
	
	private long system_call_time;
	private long free_call_time;
	private ImageView flagUnread;
	private long totalTime;
	private TextView systemCallMoney;
	private TextView systemCallTime;
	private int totalWidth;
	private int degree;
	long saveTime = 0;
	private Handler handler = new SaveMoneyHandler(this);
	TextView freeCallMoney;
	TextView freeCallTime;
	
	public static Bitmap getBitmapFromResources(Context context,int id){
		Resources res=context.getResources();
		Bitmap bitmap=BitmapFactory.decodeResource(res, id);
		return bitmap;
	}

	/**
	 * Integer division splits the minutes: 135 gives 2 hours and 15 minutes, each number wrapped
	 * in a font tag of the given color. A true hbCall picks the first label and false picks the
	 * second.
	 */
	final String getTimeString(long minutes, String color, boolean hbCall) {
		return ((hbCall) ? "普通手机" : "掌上宝") + "通话约<font color=" + color + ">"
				+ minutes / 60 + "</font>小时<font color=" + color + ">"
				+ minutes % 60 + "</font>分";
	}

	private void initView(){
		system_call_time = CallRecordDao.getOutgoingMinutes(this);
		free_call_time = CallRecordDao.getHandbbMinutes(this);
		titleView=(TextView) findViewById(R.id.content_title);
		titleView.setText("省钱专家");
		cancel=(LinearLayout) findViewById(R.id.close_btn);
		cancel.setOnClickListener(cancel_listen);
		Button cxll=(Button) findViewById(R.id.save_btn);
		flagUnread = (ImageView) findViewById(R.id.invite_flag_unread);
		cxll.setText("手机营业厅");
		cxll.setOnClickListener(cxll_listen);
		// The button gets its text and listener but stays hidden, like the unread flag below it.
		cxll.setVisibility(View.GONE);
		flagUnread.setVisibility(View.GONE);
		freeCallMoney=(TextView) findViewById(R.id.free_money);
		systemCallMoney = (TextView) findViewById(R.id.system_money);
		// With 100 outgoing minutes this shows 30, which is 100 × 0.3, and need_money shows 25,
		// because the int cast cuts 25.5 to 25.
		systemCallMoney.setText(Html.fromHtml("<font color=#C1272D>"
				+ (int) (system_call_time * 0.3) + "</font>"));
		((TextView) findViewById(R.id.need_money))
				.setText((int) (system_call_time * 0.3 * 0.85) + "");
		((TextView) findViewById(R.id.if_usefree))
				.setText(Html
						.fromHtml("如果您全部使用<br>掌上宝通话可<font color=#4EBF28>节省</font>"));
		((TextView) findViewById(R.id.if_usesystem)).setText(Html
				.fromHtml("您使用手机打<br>普通电话已<font color=#C1272D>花费</font>"));	
	}
	public static Bitmap rotate(Bitmap source, int degrees) {
		// A zero angle or a null source returns the source unchanged, and any other angle rotates
		// about the bitmap's centre.
		if (degrees != 0 && source != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) source.getWidth() / 2,
					(float) source.getHeight() / 2);
			// An OutOfMemoryError is caught, so the original bitmap is returned unrotated.
			try {
				Bitmap b2 = Bitmap.createBitmap(source, 0, 0,
						source.getWidth(), source.getHeight(), m, true);
				// createBitmap may return the same object. Only a different result lets the source
				// be recycled, and after that the caller must use just the returned bitmap.
				if (source != b2) {
					source.recycle();
					source = b2;
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return source;
	}
	private OnClickListener cxll_listen=new SaveMoneyNoopClickListener(this);
	private OnClickListener cancel_listen=new SaveMoneyCloseListener(this);
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_cal_save);
		// The task runs at the same time as initView and gets only handler, not any view.
		new Thread(new SaveMoneyTask(handler)).start();
		
		initView();
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the screen, and false is returned either way.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}
	
	
	@Override
	protected void onResume() {
		Button register=(Button) findViewById(R.id.tab_btn_vs);
		// A null or empty device token gets the register text and listener, and any other token
		// gets the use listener. Both are rebuilt on every resume, so the button follows the
		// current token.
		if(AppConfig.getDeviceToken()==null||"".equals(AppConfig.getDeviceToken())){
			register.setText("立即升级会员节省话费");
			register.setOnClickListener(new SaveMoneyRegisterListener(this));
		}else{
			register.setText("升级会员节省更多话费");
			register.setOnClickListener(new SaveMoneyUseListener(this));
		}
		super.onResume();
		b_2.b(this);
			
	}
}
