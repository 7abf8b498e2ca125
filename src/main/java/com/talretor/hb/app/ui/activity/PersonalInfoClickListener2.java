/*
 * Handles the photo buttons of PersonalInfoActivity: camera capture, gallery pick, or the
 * background-change screen. Each path writes its target Uri into the activity's cropUri or
 * cameraUri field before starting an activity for result. The activity's result handling therefore
 * reads those fields back under request codes 104, 105 or 107.
 */
package com.talretor.hb.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CameraUtil;
import com.talretor.hb.app.util.CustomToast;

class PersonalInfoClickListener2 implements OnClickListener {
	final PersonalInfoActivity	activity;

	PersonalInfoClickListener2(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_take_photo: { //照相
					Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (CameraUtil.canHandle(activity.context, MediaStore.ACTION_IMAGE_CAPTURE)) {
						// Cleared first so a Uri left over from an earlier capture is not reused
						// when the branch below sets cameraUri instead.
						activity.cropUri = null;
						// With source 17 the photo goes to a fixed temp.jpg under external
						// storage, which must be mounted. Any other source writes to a new file
						// from CameraUtil.createImageFile through cameraUri.
						if (activity.source == 17) {
							String status = Environment.getExternalStorageState();
							if (!Environment.MEDIA_MOUNTED.equals(status)) { // 判断是否有SD卡 
								new CustomToast(activity.context, "请您先插入内存卡");
								// Leaves the switch without starting the camera, and the picker
								// dialog stays open.
								break;
							}
							activity.cropUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()
									+ "/handbb/images/temp.jpg");
							it.putExtra(MediaStore.EXTRA_OUTPUT, activity.cropUri);
						} else {
							activity.cameraUri = Uri.fromFile(CameraUtil.createImageFile());
							it.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
						}
						activity.startActivityForResult(it, 104);
						// The dialog closes only after the intent has started, so on the no-camera
						// branch below it stays open.
						activity.dismissDialog();
					} else {
						new CustomToast(activity.context, "没有找到相机，不能拍照");
					}
				}
				break;
			case R.id.btn_local_photo: { //打开相册
					try {
						// Dismissed before the storage check, so the dialog closes even when the
						// missing-card toast is shown.
						activity.dismissDialog();
						// The gallery path supplies no output Uri, so cropUri is reset; the picked
						// image comes back in the result intent.
						activity.cropUri = null;
						// 判断是否有SD卡 
						if (activity.source == 17 && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
							new CustomToast(activity.context, "请您先插入内存卡");
							break;
						}

						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
						// If no app handles ACTION_GET_CONTENT for images, the
						// ActivityNotFoundException is caught below and shown as a toast.
						activity.startActivityForResult(intent, 105);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						new CustomToast(activity.context, "没有找到照片");
					}
				}
				break;
			case R.id.change_bg: //修改背景图
				Bundle b = new Bundle();
				b.putString("title", "修改背景图");//标题
				Intent updateBgIntent = new Intent(activity.context, HBUpdateBg.class);
				updateBgIntent.putExtras(b);
				activity.startActivityForResult(updateBgIntent, 107);
				activity.dismissDialog();
				break;
			default:
				break;
		}
	}
}
