/*
 * Receives each max-amplitude reading that RecorderHandler polls from the recorder about every 100
 * ms while recording.
 */
package com.talretor.hb.app.util;

public interface AmplitudeListener {
    void onAmplitudeChanged(int amplitude);
}
