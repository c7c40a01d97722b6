/*
 * Reports a shake when any accelerometer axis exceeds a fixed threshold. The owner calls onResume
 * to register for accelerometer events and onPause to unregister. The listener must be set for
 * shakes to be delivered; without one, readings above the threshold are only logged.
 */
package com.privovik.core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.LogUtils;

/**
 * 手机晃动
 */
public class ShakeUtils implements SensorEventListener {

    /**
     * In m/s²; gravity alone is about 9.8, so a device at rest stays below 20 on every axis and
     * only a sharp jolt passes.
     */
    private static final int SENSOR_VALUE = 20;
    private SensorManager mSensorManager = null;
    private OnShakeListener mOnShakeListener = null;

    public ShakeUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        mOnShakeListener = onShakeListener;
    }

    public void onResume() {
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        int type = sensorEvent.sensor.getType();

        float[] values = sensorEvent.values;//加速度传感器[0][1][2]
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // There is no debounce, so every reading above the threshold calls onShake, and one
            // shake can fire it several times.
            if (Math.abs(values[0]) > SENSOR_VALUE
                    || Math.abs(values[1]) > SENSOR_VALUE
                    || Math.abs(values[2]) > SENSOR_VALUE) {
                LogUtils.i("sensor value ==  " + values[0] + " " + values[1] + " " + values[2]);
                if (mOnShakeListener != null) {
                    mOnShakeListener.onShake();
                }
            }
        }

        if (type == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            LogUtils.i("--->" + sensorEvent.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        void onShake();
    }
}
