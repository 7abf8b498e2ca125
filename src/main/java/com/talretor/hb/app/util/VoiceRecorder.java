/*
 * Records microphone audio to a given file through a single shared MediaRecorder wrapper, with a
 * 30-second limit. start and stop drive the recorder, while state changes are posted to
 * RecorderHandler as messages 1001 (amplitude poll), 1002 (finished) and 1003 (error), where the
 * listeners are called. The package-private fields are shared with RecorderHandler and the two
 * MediaRecorder listeners.
 */
package com.talretor.hb.app.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VoiceRecorder {
    /**
     * Created on the first getInstance call, so its handler is bound to the looper of the thread
     * that makes that call.
     */
    private static VoiceRecorder instance;
    MediaRecorder recorder;
    AmplitudeListener amplitudeListener;
    RecordListener recordListener;
    boolean recording = false;
    boolean finished = false;
    File outputFile;
    Handler handler;
    private MediaRecorder.OnErrorListener errorListener;
    private MediaRecorder.OnInfoListener infoListener;

    private VoiceRecorder() {
        handler = new RecorderHandler(this);
        errorListener = new RecorderErrorListener(this);
        infoListener = new RecorderInfoListener(this);
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }

        return instance;
    }

    /**
     * Returns the file's length in milliseconds as MediaPlayer reports it, or 0 if opening or
     * preparing fails; the player and stream are released in every case.
     */
    public static int getDuration(File file) {
        MediaPlayer player = new MediaPlayer();
        FileInputStream fis = null;
        int duration = 0;
        try {
            fis = new FileInputStream(file);
            player.setDataSource(fis.getFD());
            player.prepare();
            duration = player.getDuration();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            player.release();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
        return duration;
    }

    /**
     * The finished flag limits each recording to one 1002 message even if stop runs twice.
     */
    private void notifyFinished() {
        if (!finished) {
            finished = true;
            handler.sendEmptyMessage(1002);
        }
    }

    public void setAmplitudeListener(AmplitudeListener amplitudeListener) {
        this.amplitudeListener = amplitudeListener;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * MediaRecorder needs this order: audio source, then output format, then encoder and output
     * file, then prepare and start. Reordering these calls throws IllegalStateException, which is
     * reported here as error 1003.
     */
    public void start(File file) {
        try {
            outputFile = file;

            recorder = new MediaRecorder();
            recorder.setOnInfoListener(infoListener);
            recorder.setOnErrorListener(errorListener);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // After 30000 ms MediaRecorder reports info 800, and RecorderInfoListener then calls
            // stop.
            recorder.setMaxDuration(30000);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            finished = false;
            // Starts the amplitude polling loop in RecorderHandler.
            handler.sendEmptyMessage(1001);
        } catch (IllegalStateException e1) {
            // On failure the recorder is released and the error is posted, while recording keeps
            // its earlier value.
            releaseRecorder();
            handler.sendEmptyMessage(1003);
            e1.printStackTrace();
        } catch (Exception e2) {
            releaseRecorder();
            handler.sendEmptyMessage(1003);
            e2.printStackTrace();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * Only acts while a recording with an output file is running; other calls do nothing.
     */
    public void stop() {
        if (outputFile != null && recording) {
            LogUtil.debug("***** 停止 录制 *****");
            handler.removeMessages(1001);
            boolean stopped = true;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when stop follows start almost at once.
                recorder.stop();
            } catch (RuntimeException e) {
                stopped = false;
                e.printStackTrace();
            }
            // The recorder is released whether or not stop succeeded.
            recorder.release();
            recording = false;
            if (!stopped) {
                handler.sendEmptyMessage(1003);
            } else if (outputFile != null && outputFile.length() != 0) {
                notifyFinished();
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

}
