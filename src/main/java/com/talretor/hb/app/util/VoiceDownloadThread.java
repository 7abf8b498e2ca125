/*
 * Downloads one voice message's audio file into the recorder folder. On success it stores the
 * local path and the measured duration on the VoiceMessage and posts it to the handler with what
 * 12.
 */
package com.talretor.hb.app.util;

import android.os.Handler;

import com.talretor.hb.app.bean.VoiceMessage;

import java.io.File;

public class VoiceDownloadThread extends Thread{

	private VoiceMessage voiceInfo;
	private Handler handler;
    private int retryCount;
	
	public VoiceDownloadThread(Handler handler,VoiceMessage voiceInfo){
		this.handler = handler;
		this.voiceInfo = voiceInfo;
	}
	
	@Override
	public void run() {
       LogUtil.log(voiceInfo.getVoiceId() + "需要下载语音信息地址====>" + voiceInfo.getVoiceUrl());
       String voiceUrl = voiceInfo.getVoiceUrl();
       LogUtil.log(voiceInfo.getVoiceId() + "下载语音信息====>" + voiceUrl);
       String fileName = HttpFileUtil.downloadFile(voiceUrl, "record_", ".amr", "sdcard/handbb/Recorder");
       // A null file name from the download is treated as a failure.
       if (null != fileName) {
	       voiceInfo.setLocalPath(fileName);
	       // The duration is read from the downloaded file, so the path must be set before this
	       // call.
	       int duration = VoiceRecorder.getDuration(new File(voiceInfo.getLocalPath()));
	       voiceInfo.setDuration(duration);
	       handler.obtainMessage(12,voiceInfo).sendToTarget();
       } else if (retryCount < 3) {
           // Up to three more tries; the message goes out once one succeeds.
           retryCount++;
           // Retries by calling run recursively on the same thread, so each attempt repeats the
           // logging. If the last retry also fails, nothing is posted and the thread ends.
           run();
       }
	}

}
