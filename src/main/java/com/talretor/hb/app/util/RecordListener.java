/*
 * Callbacks that VoiceRecorder's handler delivers when recording fails or when a non-empty output
 * file is finished.
 */
package com.talretor.hb.app.util;

import java.io.File;

public interface RecordListener {
    void onRecordError();

    void onRecordFinished(File file);
}
