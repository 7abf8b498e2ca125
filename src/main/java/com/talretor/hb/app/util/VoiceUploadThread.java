package com.talretor.hb.app.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Uploads one file off the main thread. Success sends 1001 with the server reply. A null reply
 * sends 1002 with this thread itself, so the handler can rebuild the retry from getFile and
 * getUrl.
 */
public class VoiceUploadThread extends Thread {
    private Handler handler;
    private File file;
    private String url;

    public VoiceUploadThread(Handler handler, File file, String url) {
        this.handler = handler;
        this.file = file;
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        LogUtil.info("上传语音信息  url===>" + url);
        String s = HttpFileUtil.uploadFile(url, file);
        LogUtil.info("上传语音信息结果:" + s);
        if (s != null) {
            Message msg = new Message();
            msg.obj = s;
            msg.what = 1001;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = this;
            msg.what = 1002;
            handler.sendMessage(msg);
        }
    }
}
