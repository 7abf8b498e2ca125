/*
 * Profile screen with avatar, nickname, phone and address rows, plus capture and cropping of
 * either the avatar or a background picture, chosen by source. Camera (104) and gallery (105)
 * results are both passed on to a crop activity (106). The crop result is either read from cropUri
 * and saved as the background file, or taken as a bitmap from the intent, set as the application's
 * avatar, cached as JPEG and uploaded by an AccountInfoTask thread. onResume redraws the avatar as
 * a circle when needsRefresh is set, shows the nickname or a placeholder, and starts a QqRequest
 * thread; both threads use uploadHandler.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretor.hb.app.util.BitmapFileLoader;
import com.talretor.hb.app.util.CameraUtil;
import com.talretor.hb.app.util.CircleImageUtil;
import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.AccountInfoTask;
import alvoVan.max.request2.QqRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PersonalInfoActivity extends Activity {
	private RelativeLayout bgRow;
	private RelativeLayout nickRow;
	private RelativeLayout phoneRow;
	private RelativeLayout addressRow;
	private Dialog pickerDialog;
	private Dialog photoDialog;
	private ImageView avatarView;
	private TextView nickView;
	TextView phoneView;
	Context context;
	private boolean needsRefresh;
	Uri cameraUri;
	Uri cropUri;
	String tempFilePath;
	String tempPath;
	/**
	 * Selects the image target: 17 is the background and pairs with pickerDialog, 16 pairs with
	 * photoDialog, and any value other than 17 takes the square avatar crop.
	 */
	int source;
	private View.OnClickListener clickListener = new PersonalInfoClickListener(this);
	private View.OnClickListener dialogClickListener = new PersonalInfoClickListener2(this);
	private Handler uploadHandler = new PersonalInfoHandler(this);
	
	public PersonalInfoActivity() {
		// Starts true so the first onResume draws the stored avatar.
		this.needsRefresh = true;
		this.cropUri = null;
		this.tempFilePath = null;
	}

	// Source 17 crops a wide background image into a file, otherwise a small square image is returned as data.
	private Intent buildCropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
	    if(Build.VERSION.SDK_INT >= 19) {
	            // From API 19 the uri is turned into a file path by CameraUtil.getPath and passed
	            // as a file Uri; older versions pass it unchanged.
	            File tempFile = new File(CameraUtil.getPath(this.context, uri));
	            intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
	    } else {
	            intent.setDataAndType(uri, "image/*");
	    }
		      
	    intent.putExtra("crop", "true");
	    if(this.source == 17) {
	          int newWidth = this.getWindowManager().getDefaultDisplay().getWidth();
	          // Integer math keeps the 144:66 ratio: a display 1080 pixels wide gives 1080 * 66 /
	          // 144 = 495.
	          int newHeight = newWidth * 66 / 144;
	          intent.putExtra("aspectX", 144);
	          intent.putExtra("aspectY", 66);
	          intent.putExtra("outputX", newWidth);
	          intent.putExtra("outputY", newHeight);
	          // With return-data off, the crop is written to cropUri, and the 106 branch reads it
	          // back from there.
	          intent.putExtra("return-data", false);
	          // Fixed name, so each background crop overwrites the last one.
	          this.cropUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/handbb/images/" + "temp.jpg");
	          intent.putExtra("output", this.cropUri);
	    } else {
	          intent.putExtra("aspectX", 1);
	          intent.putExtra("aspectY", 1);
	          intent.putExtra("outputX", 150);
	          intent.putExtra("outputY", 150);
	          // The 150 by 150 bitmap comes back in the "data" extra, which the 106 branch reads
	          // for the avatar.
	          intent.putExtra("return-data", true);
	    }

	    intent.putExtra("noFaceDetection", true);
	    return intent;
	}
	
	private void initViews() {
		TextView headLabel = (TextView)this.findViewById(2131493493);
		headLabel.setText("个人信息");
		LinearLayout backButton = (LinearLayout)this.findViewById(2131493492);
		backButton.setOnClickListener(this.clickListener);
		this.avatarView = (ImageView)this.findViewById(2131492914);
		this.nickView = (TextView)this.findViewById(2131492916);
		this.phoneView = (TextView)this.findViewById(2131492918);
		Bundle bundle = this.getIntent().getExtras();

		if(bundle != null && bundle.containsKey("nick")) {
			String nick = bundle.getString("nick");
			if(!TextUtils.isEmpty(nick)) {
				this.nickView.setText(nick);
			}
		}

		this.bgRow = (RelativeLayout)this.findViewById(2131492913);
		this.bgRow.setOnClickListener(this.clickListener);
		this.nickRow = (RelativeLayout)this.findViewById(2131492915);
		this.nickRow.setOnClickListener(this.clickListener);
		this.phoneRow = (RelativeLayout)this.findViewById(2131492917);
		this.phoneRow.setOnClickListener(this.clickListener);
		this.addressRow = (RelativeLayout)this.findViewById(2131492919);
		this.addressRow.setOnClickListener(this.clickListener);
	}
	
	private byte[] readAllBytes(InputStream in) throws IOException {

		byte[] buf = new byte[1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int count = -1;
		// Copies in 1024-byte chunks until read returns -1, then closes both streams, so the
		// caller must not reuse the input.
		while((count = in.read(buf)) != -1) {
			out.write(buf, 0, count);
		}

		byte[] result = out.toByteArray();
		out.close();
		in.close();
		return result;
	}
	
	final void showPhotoDialog() {
	      // Created once and reused; back cancels it, but a touch outside does not.
	      if(this.photoDialog == null) {
	         this.photoDialog = new Dialog(this.context, 2131361814);
	         this.photoDialog.setContentView(2130903099);
	         ((TextView)this.photoDialog.findViewById(2131493164)).setOnClickListener(this.dialogClickListener);
	         ((TextView)this.photoDialog.findViewById(2131493165)).setOnClickListener(this.dialogClickListener);
	         this.photoDialog.setCancelable(true);
	         this.photoDialog.setCanceledOnTouchOutside(false);
	      }

	      this.photoDialog.show();
	   }

	   final void showPickerDialog() {
	      if(this.pickerDialog == null) {
	         this.pickerDialog = new Dialog(this.context, 2131361814);
	         this.pickerDialog.setContentView(2130903097);
	         ((TextView)this.pickerDialog.findViewById(2131493164)).setOnClickListener(this.dialogClickListener);
	         ((TextView)this.pickerDialog.findViewById(2131493165)).setOnClickListener(this.dialogClickListener);
	         ((TextView)this.pickerDialog.findViewById(2131493166)).setOnClickListener(this.dialogClickListener);
	         this.pickerDialog.setCancelable(true);
	         this.pickerDialog.setCanceledOnTouchOutside(false);
	      }

	      this.pickerDialog.show();
	   }

	   final void dismissDialog() {
	      // Dialogs are built lazily, so this assumes the one matching source has been shown
	      // before; other source values dismiss nothing.
	      if(this.source == 17) {
	         this.pickerDialog.dismiss();
	      } else if(this.source == 16) {
	         this.photoDialog.dismiss();
	      }

	   }
	
	// 104: photo taken, 105: image picked, 106: cropped image returned
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK; cancelled or failed results are ignored.
		if(resultCode == -1) {
			switch(requestCode) {
			case 104:
				try {
					// A camera result goes to cropping from cropUri for the background and from
					// cameraUri otherwise.
					Intent cropIntent = this.buildCropIntent(this.source == 17?this.cropUri:this.cameraUri);
					this.startActivityForResult(cropIntent, 106);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case 105:
				if(data != null) {
					Intent cropIntent = this.buildCropIntent(data.getData());
					this.startActivityForResult(cropIntent, 106);
				}
				break;
			case 106:
				try {
					// The background branch needs both a crop uri and source 17.
					if(this.cropUri != null && this.source == 17) {
						InputStream input = this.getContentResolver().openInputStream(this.cropUri);
						byte[] bytes = this.readAllBytes(input);
						// Saved under the device token plus "bg.jpg", so each token has its own
						// background file.
						BitmapFileLoader.saveToFile(bytes, AppConfig.getDeviceToken() + "bg.jpg");
						MaxApplication.getInstance().setBackgroundChanged(true);
						MaxApplication.getInstance().setBackgroundReload(true);
						this.setResult(RESULT_OK);
					} else if(data != null) {
						Bitmap bitmap = (Bitmap)data.getParcelableExtra("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// Encoded as JPEG to match the uploaded content type, at full quality.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						MaxApplication.getInstance().setAvatar(drawable);
						MaxApplication.getInstance().setAvatarChanged(true);
						// onActivityResult runs before onResume, so the new avatar is drawn as a
						// circle right after.
						this.needsRefresh = true;
						// The cache file is overwritten on every avatar change; the upload only
						// starts if the file exists after the write.
						File tempFile = new File(this.getCacheDir(), "temp.jpg");
						FileOutputStream out = null;

						byte[] pngBytes;
						try {
							pngBytes = stream.toByteArray();
							out = new FileOutputStream(tempFile);
							out.write(pngBytes);
							out.close();
						} catch (FileNotFoundException ex) {
							ex.printStackTrace();
						} catch (IOException ex) {
							ex.printStackTrace();
						}

						if(tempFile.exists()) {
							Thread thread = new Thread(new AccountInfoTask(this.uploadHandler, tempFile, "image/jpeg"));
							thread.start();
						}
					} else {
						// Neither a background crop nor returned data, so a failure toast is
						// built.
						new CustomToast(this.context, "不好意思，您的操作失败，请稍候重试。");
					}
				} catch (Exception ex) {
					new CustomToast(this.context, "不好意思，您的操作失败，请稍候重试。");
					ex.printStackTrace();
				}

				// Runs after every 106 result with source 17, whether or not saving succeeded.
				if(this.source == 17) {
					HBCommonApp.putSetting(this.context, AppConfig.getDeviceToken(), "-1");
				}

				// Cleared so a later crop result without a new crop intent falls to the avatar
				// branch.
				this.cropUri = null;
			}
		}

	}
	
	public void onBackPressed() {
		// Leaving by back always reports RESULT_OK to the caller.
		this.setResult(RESULT_OK);
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903049);
		this.context = this;
		this.initViews();
	}
	
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}
	
	protected void onResume() {
	      super.onResume();
	      // needsRefresh stays true while MaxApplication holds no avatar, so each resume tries
	      // again; the stored drawable must be a BitmapDrawable for the cast.
	      if(this.needsRefresh) {
	         Drawable avatar = MaxApplication.getInstance().getAvatar();
	         if(avatar != null) {
	            BitmapDrawable bitmapDrawable = (BitmapDrawable)avatar;
	            this.avatarView.setImageDrawable(new BitmapDrawable(this.getResources(), CircleImageUtil.toCircleBitmap(bitmapDrawable.getBitmap())));
	            this.needsRefresh = false;
	         }
	      }

	      String nickname = AppConfig.getUserName();
	      // A null or empty name shows the "未设昵称" (no nickname set) placeholder.
	      if(nickname != null && !"".equals(nickname)) {
	         this.nickView.setText(nickname);
	      } else {
	         this.nickView.setText("未设昵称");
	      }

	      // Started on every resume with arguments "" and "0"; it shares uploadHandler with the
	      // avatar upload.
	      Thread thread = new Thread(new QqRequest(this.uploadHandler, "", "0"));
	      thread.start();
	      com.umeng.a.b_2.b(this);
	   }
}
