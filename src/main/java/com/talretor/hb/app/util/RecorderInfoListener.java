/*
 * Reacts to MediaRecorder info events by logging them. Only one event changes state.
 */
package com.talretor.hb.app.util;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final VoiceRecorder recorder;

    RecorderInfoListener(VoiceRecorder voiceRecorder) {
        recorder = voiceRecorder;
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int info) {
        LogUtil.debug("********************onInfoListener**********************");
        switch (what) {
            case 1:
                LogUtil.debug("未知信息");
                break;
            // 800 is MediaRecorder's max-duration-reached code. With the 30000 ms limit set in
            // VoiceRecorder.start, it stops the recording, which then reports the file just as a
            // manual stop would.
            case 800:
                LogUtil.debug("超出限制时间");
                recorder.stop();
                break;
            case 801:
                LogUtil.debug("超出限制文件大小");
                break;
        }
    }
}
