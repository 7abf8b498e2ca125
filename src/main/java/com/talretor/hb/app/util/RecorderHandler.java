/*
 * Runs VoiceRecorder's message loop on its handler thread, reading the recorder's package-private
 * state directly. Message 1001 polls the amplitude, 1002 reports a finished file and 1003 reports
 * an error.
 */
package com.talretor.hb.app.util;

import android.os.Handler;
import android.os.Message;

class RecorderHandler extends Handler {
    final VoiceRecorder recorder;

    RecorderHandler(VoiceRecorder voiceRecorder) {
        recorder = voiceRecorder;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                if (recorder.amplitudeListener != null && recorder.recording) {
                    int amplitude = recorder.recorder.getMaxAmplitude();
                    recorder.amplitudeListener.onAmplitudeChanged(amplitude);
                    // Reposting itself every 100 ms keeps polling until recording turns false or
                    // no listener is set; stop and error both remove any pending 1001.
                    recorder.handler.sendEmptyMessageDelayed(1001, 100);
                }
                break;
            case 1002:
                // Checking finished drops a 1002 that arrives after a new start has reset the
                // flag.
                if (recorder.recordListener != null && recorder.finished) {
                    recorder.recordListener.onRecordFinished(recorder.outputFile);
                }
                break;
            case 1003:
                // Removing 1001 first means no amplitude callback fires after the error report.
                recorder.handler.removeMessages(1001);
                if (recorder.recordListener != null) {
                    recorder.recordListener.onRecordError();
                }
                break;
        }
    }
}
