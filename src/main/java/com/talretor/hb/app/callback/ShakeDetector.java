/*
 * Detects shakes from accelerometer samples. start registers for readings at UI rate. Each sample
 * taken more than 70 ms after the previous one yields a speed score, and a score of 3500 or more
 * calls the SpeedListener.
 */
package com.talretor.hb.app.callback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import com.talretor.hb.app.util.LogUtil;

/**
 * 功能：检测摇一摇事件
 */
public class ShakeDetector implements SensorEventListener {
	private static final int SPEED_THRESHOLD = 3500;//速度阈值，当摇晃速度达到这值后产生作用
	private static final int UPTATE_INTERVAL_TIME = 70;//两次检测的时间间隔 
	private SensorManager sensorManager;
	private Sensor sensor;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastTime;
	private SpeedListener listener;
	private Context context;
	public ShakeDetector(Context context) {
		this.context = context;
		
	}
	public void start() {
		// Resets the stored reading so the next comparison is made against zero.
		lastX = 0;
		lastY = 0;
		lastZ = 0;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}
	public void setListener(SpeedListener listener) {
		this.listener = listener;
	}
	/**
	 * Requires a prior start that found a SensorManager.
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long timeInterval = currentTime - lastTime;
		if (timeInterval > UPTATE_INTERVAL_TIME) {
			// The first sample only records its time.
			if (lastTime != 0) {
				float x = event.values[SensorManager.DATA_X];
				float y = event.values[SensorManager.DATA_Y];
				float z = event.values[SensorManager.DATA_Z];
				float dx = x - lastX;
				float dy = y - lastY;
				float dz = z - lastZ;
				// Change in acceleration per elapsed ms, scaled by 10000; e.g. a change of 30 over
				// 80 ms gives 30 / 80 * 10000 = 3750, which reaches the threshold.
				float inerterCount = FloatMath.sqrt(dx*dx + dy*dy + dz*dz) / timeInterval * 10000;
				if (inerterCount >= SPEED_THRESHOLD) {
				    LogUtil.debug("达到速度阀值，发出提示");
					// setListener must have been called before a shake is detected.
					listener.onThresholdReached();
				}
				lastX = x;
				lastY = y;
				lastZ = z;
			}
			lastTime = currentTime;
		}
		
	}
	
}
