/*
 * Handles the two avatar source buttons. The camera button starts a capture into a new image file
 * whose Uri is stored on the screen. The gallery button starts a content picker for any image
 * type. Both start for a result and then close the chooser dialog.
 */
package com.talretor.hb.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CameraUtil;
import com.talretor.hb.app.util.CustomToast;

import java.io.File;

class PersonalAvatarPickListener implements View.OnClickListener{
	final PersonalScreen screen;
	PersonalAvatarPickListener(PersonalScreen screen){
		this.screen = screen;
	}
	@Override
	public void onClick(View v) {
		// Ensures the handbb folder exists on external storage before either choice.
		File file = new File(Environment.getExternalStorageDirectory()+"/handbb");
		if(!file.exists())
		file.mkdirs();
		switch (v.getId()) {
			case R.id.btnCaptureImage: {
				// 判断是否有相机
				if (CameraUtil.isIntentAvailable(screen.context, MediaStore.ACTION_IMAGE_CAPTURE)) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the photo to this Uri; it is kept on the screen so it
					// outlives this click for request 104.
					screen.cameraImageUri = Uri.fromFile(CameraUtil.createImageFile());
					intent.putExtra(MediaStore.EXTRA_OUTPUT,screen.cameraImageUri);
					screen.startActivityForResult(intent, 104);
					screen.dismissDialog();
				} else {
					new CustomToast(screen.context, "没有找到相机，不能拍照");
				}
			}
			break;
		case R.id.btnChooseImages:
			//选择照片
			try{
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				screen.startActivityForResult(intent, 105);
				screen.dismissDialog();
			} catch(ActivityNotFoundException e){
				e.printStackTrace();
				// startActivityForResult threw, so dismissDialog was never reached; the dialog
				// stays open and a toast is shown.
				new CustomToast(screen.context, "没有找到照片");
			}
		default:
			break;
		}
	}
}
