package com.talretor.hb.app.util;

import java.util.ArrayList;

/**
 * Uploads a fixed list of files; used for the crash log.
 */
class LogUploadTask implements Runnable {
    final ArrayList files;
    final LogUploader uploader;

    LogUploadTask(LogUploader uploader, ArrayList files) {
        this.uploader = uploader;
        this.files = files;
    }

    public void run() {
        uploader.uploadFiles(files);
    }
}
