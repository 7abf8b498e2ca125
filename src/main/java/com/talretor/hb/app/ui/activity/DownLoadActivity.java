/*
 * Full-view screen for one picture out of a list, with page navigation, comments and saving the
 * image to external storage. onCreate reads the picture list, the current picture and its index
 * from the extras, then shows the item title and an "n/total" page label. It then starts
 * downloadImage for the picture URL with type 102, and the result comes back on handler, whose
 * class receives this activity. saveImage writes the bytes held in imageBytes to a handbb folder
 * on external storage. Back closes the comment panel first if it is open; otherwise it finishes.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.ui.view.PictureView;
import com.talretor.hb.app.util.AppManager;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.core.data.model.Picture;
import alvoVan.max.core.task.DownloadTask;
import alvoVan.max.request.PageRequest;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 下载图片
 */
public class DownLoadActivity extends Activity{
	private Button		commentButton,sendCommentButton;
	EditText		commentEdit;
	TextView		pageText;
	LinearLayout	sendCommentLayout;
	PageRequest		userSession;
	private View.OnClickListener clickListener=new DownloadClick(this);
	Context			context;
	int				currentIndex;
	Picture			currentPicture;
	private LinearLayout leftBar;
	Button lastPageButton, nextPageButton;
	LoadingDialog	loadingDialog;
	LinearLayout	twillLayout;
	LinearLayout	picLayout;
	private Button downButton;
	String imageUrl;
	 Handler	handler=new DownloadHandler(this);
	 
	final void downloadImage(String url, int type) {
		// An open loading dialog is reused by changing its message, so a second download does not
		// stack another dialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setMessage("正在下载图片...");
		} else {
			loadingDialog = DialogHelper.showPersistentDialog(context, "正在下载图片...");
		}
		// The same handler is given to both the task constructor and download. type and 107 are
		// passed through as given.
		DownloadTask ht = new DownloadTask(handler,context, type, 107);
		ht.download(handler, url, type, null);
	}
	private Bundle extras;
	private Button rightButton;
	Bundle savedExtras;
	List	pictures;
	TextView	titleText;
	byte[]	imageBytes;
	PictureView	pictureView;

	// 保存图片到SD卡的handbb目录
	static void saveImage(DownLoadActivity activity) {
		// The file name is the last URL segment: ".../img/a.jpg" gives "a.jpg". A URL ending in
		// "/" gives the segment before it, because split drops trailing empty strings.
		String[] parts = activity.currentPicture.url.split("/");
		String fileName = parts[parts.length - 1];
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			File dir = new File(new StringBuilder(String.valueOf(sdDir.getAbsolutePath()))
					.append("/handbb/").toString());
			// mkdir creates only the last directory level, under the existing storage root. Its
			// result is not checked, so a failure shows up as FileNotFoundException below.
			if (!dir.exists()) {
				dir.mkdir();
			}
			DataOutputStream out = null;
			try {
				// A file with the same name is overwritten.
				out = new DataOutputStream(new FileOutputStream(new StringBuilder(String.valueOf(dir.getAbsolutePath()))
						.append(File.separator).append(fileName).toString()));
				out.write(activity.imageBytes);
				out.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(activity.context, "图片下载失败!", Toast.LENGTH_SHORT).show();
				// Returns from inside the catch, but finally still closes the stream.
				return;
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(activity.context, "图片下载失败!", Toast.LENGTH_SHORT).show();
				return;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only when the write succeeded, because both catch blocks return.
			Toast.makeText(activity.context, "图片下载成功，已保存到SDCard/handbb下。", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "您的手机中没有SD卡，请插入SD卡。", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only ever disables: "last" at index 0, "next" at the last picture.
	 * Re-enabling the buttons is left to callers.
	 */
	static void updatePageButtons(DownLoadActivity activity) {
		if (activity.currentIndex == 0) {
			activity.lastPageButton.setEnabled(false);
		}
		// With 3 pictures, index 2 disables next and index 0 disables last. A single picture at
		// index 0 disables both.
		if (activity.currentIndex == activity.pictures.size() - 1) {
			activity.nextPageButton.setEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadpicture);
		context = this;
		AppManager.getInstance().addActivity(this);
		
		try{

			picLayout = (LinearLayout) findViewById(R.id.pic_down_layout);
			sendCommentLayout = (LinearLayout) findViewById(R.id.send_comment_layout);
			pageText = (TextView) findViewById(R.id.page_text);
			twillLayout = (LinearLayout) findViewById(R.id.twill);
	
			titleText = (TextView) findViewById(R.id.tv_title);
			commentEdit = (EditText) findViewById(R.id.comment_edit);
			extras = this.getIntent().getExtras();
			if(extras!=null){
				pictures = (List) extras.get(IntentKeys.KEY_LIST);
				currentPicture = (Picture) extras.get("image");
				currentIndex = extras.getInt("index");
				// The title comes from the list item at the index, not from currentPicture.
				titleText.setText(((ChannelItem) pictures.get(currentIndex)).title);
				// Shown one-based: index 0 of 5 pictures reads "1/5".
				pageText.setText(new StringBuilder(String.valueOf(currentIndex + 1)).append("/").append(pictures.size()).toString());
			}
			leftBar = (LinearLayout) findViewById(R.id.title_bar_left_layout);
			rightButton = (Button) findViewById(R.id.btn_right_txt);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("查看评论");
	
			commentButton = (Button) findViewById(R.id.comment_but);
			sendCommentButton=(Button)findViewById(R.id.send_comment_but);
			downButton = (Button) findViewById(R.id.down_but);
			lastPageButton = (Button) findViewById(R.id.last_page_but);
			nextPageButton = (Button) findViewById(R.id.next_page_but);
			rightButton.setOnClickListener(clickListener);
			commentButton.setOnClickListener(clickListener);
			sendCommentButton.setOnClickListener(clickListener);
			lastPageButton.setOnClickListener(clickListener);
			nextPageButton.setOnClickListener(clickListener);
			leftBar.setOnClickListener(clickListener);
			downButton.setOnClickListener(clickListener);
			// Reads currentPicture, so a missing "image" extra throws here and setup ends in the
			// catch before the download starts.
			imageUrl = currentPicture.url;
			downloadImage(currentPicture.url, 102);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled. Repeats and other keys return false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An open comment panel is closed and the picture panel shown again, instead of
			// leaving the screen.
			if (sendCommentLayout.getVisibility() == View.VISIBLE) {
				picLayout.setVisibility(View.VISIBLE);
				sendCommentLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

}
