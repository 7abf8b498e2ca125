package com.talretor.hb.app.util;

/**
 * Lists the files by type on the worker thread, so the directory scan also stays off the caller's
 * thread.
 */
class LogTypeUploadTask implements Runnable {
    final int type;
    final LogUploader uploader;

    LogTypeUploadTask(LogUploader uploader, int type) {
        this.uploader = uploader;
        this.type = type;
    }

    public void run() {
        uploader.uploadFiles(uploader.getFilesByType(type));
    }
}
