package com.talretor.hb.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera and crop helpers of the avatar and background pickers.
 */
public class CameraUtil {

	/** True when some app handles the action. */
	public static boolean isIntentAvailable(Context context, String action) {
		return !context.getPackageManager().queryIntentActivities(new Intent(action), 0).isEmpty();
	}

	public static boolean canHandle(Context context, String action) {
		return isIntentAvailable(context, action);
	}

	/** A new file for the camera to write the photo into. */
	public static File createImageFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "handbb");
		dir.mkdirs();
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	/** Crops the image to a small square, returned as data. */
	public static Intent getCropIntent(Context context, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 96);
		intent.putExtra("outputY", 96);
		intent.putExtra("return-data", true);
		return intent;
	}

	/** The file path behind a file or media URI. */
	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor c = null;
			try {
				c = context.getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (c != null && c.moveToFirst()) {
					return c.getString(0);
				}
			} catch (Exception e) {
				LogUtil.error("CameraUtil", e.toString());
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return uri.getPath();
	}
}
