/*
 * Callback that ShakeDetector invokes when a shake reaches its speed threshold.
 */
package com.talretor.hb.app.callback;

public interface SpeedListener {
	void onThresholdReached();
}
