/*
 * Forwards every MediaRecorder error to VoiceRecorder's handler as message 1003. RecorderHandler
 * then stops amplitude polling and calls onRecordError on the handler's thread.
 */
package com.talretor.hb.app.util;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final VoiceRecorder recorder;

    RecorderErrorListener(VoiceRecorder voiceRecorder) {
        recorder = voiceRecorder;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
        recorder.handler.sendEmptyMessage(1003);
    }
}
