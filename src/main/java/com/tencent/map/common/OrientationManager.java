/*
 * Supplies smoothed compass headings to OrientationListener callbacks. The first addListener call
 * enables the screen-rotation listener and registers for the orientation sensor; removing the last
 * listener, or calling stop, turns both off. onOrientationChanged(int) records the device rotation
 * in degrees. onSensorChanged uses that rotation to shift the heading in landscape, then passes it
 * to a copy of the listener list.
 */
package com.tencent.map.common;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.tencent.map.app.MapApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ClassName: OrientationManager
 * Fuction: 获取手机的朝向信息
 */
public class OrientationManager extends OrientationEventListener implements SensorEventListener{
	private static OrientationManager instance; 
	private List listeners = new ArrayList();
	/**
	 * Last known device rotation in degrees; it starts at 0, which applies no shift.
	 */
	private int orientation;
	private float lastAzimuth;
	
	public static OrientationManager getInstance() {
		if(instance == null) {
			instance = new OrientationManager();
		}
		return instance;
	}
	
	private OrientationManager() {
		super(MapApplication.getContext(), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	/**
	 * Drops every listener at once, then turns both sources off; any errors are ignored.
	 */
	public void stop() {
		listeners.clear();
		try {
			disable();
			
			SensorManager sensorManager = (SensorManager) MapApplication.getContext().getSystemService(Context.SENSOR_SERVICE);  
			List sensorList = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);  
			if (!sensorList.isEmpty()) {  
				sensorManager.unregisterListener(this);  
			}
		} catch (Exception e) {
			//停止地图显示方向的监听器失败
		}
	}
	
	public void addListener(OrientationListener listener) {
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		} else {
			return;
		}
		// Sources are switched on only for the first listener; a duplicate returns early, so
		// adding it again does not register twice.
		if(listeners.size() == 1) {
			try {
				enable();
				
				SensorManager sensorManager = (SensorManager) MapApplication.getContext().getSystemService(Context.SENSOR_SERVICE);  
				List sensorList = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);  
				if (!sensorList.isEmpty()) {  
					sensorManager.registerListener(this, (Sensor) sensorList.get(0), SensorManager.SENSOR_DELAY_UI);  
				}
			} catch (Exception e) {
				//开启地图显示方向的监听器失败
			}
		}
	}
	
	public void removeListener(OrientationListener listener) {
		if(listeners.contains(listener)) {
			listeners.remove(listener);
		} else {
			return;
		}
		if(listeners.isEmpty()) {
			try {
				disable();
				
				SensorManager sensorManager = (SensorManager) MapApplication.getContext().getSystemService(Context.SENSOR_SERVICE);  
				List sensorList = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);  
				if (!sensorList.isEmpty()) {  
					sensorManager.unregisterListener(this);  
				}
			} catch (Exception e) {
				//停止地图显示方向的监听器失败
			}
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			float azimuth = event.values[0];
			float pitch = event.values[1];
			float roll = event.values[2];
			// Readings with an azimuth of exactly 0 are dropped without touching lastAzimuth.
			if (azimuth == 0){
				return;
			}
			
			// A jump above 30 degrees only resets lastAzimuth and notifies nobody. Smaller changes
			// are averaged: a last value of 100 and a new one of 110 give 105. Crossing north from
			// 359 to 1 differs by 358, so it counts as a jump.
			if (Math.abs(lastAzimuth - azimuth) > 30){
				lastAzimuth = azimuth;
			}else {
				azimuth = (lastAzimuth + azimuth) / 2;
				lastAzimuth = azimuth;
				
				//剔除手机重力方向影响后，需要根据屏幕旋转方向确定地图旋转角度基数，sensor的值已经包含了positive方向的补偿，这里需要处理reverse的情况
				boolean needTune = false;
				try {
					needTune = MapApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
				} catch (Exception e) {
				}
				int orientation = this.orientation;
			
				// In landscape the heading is turned by the device rotation: above 45 up to 135
				// adds 270, above 135 up to 225 adds 180, and above 225 below 315 adds 90. For
				// example, a heading of 100 at rotation 90 gives 370 % 360 = 10.
				if (needTune){
					if (orientation > 45 && orientation <= 135)
						azimuth = (azimuth + 270) % 360; // 右方向
					else if (orientation > 135 && orientation <= 225)
						azimuth = (azimuth + 180) % 360;
					else if(orientation > 225 && orientation < 315)
						azimuth = (azimuth + 90) % 360;
				}
				
				// Iterating over a copy lets a callback add or remove listeners without a
				// ConcurrentModificationException.
				List list = new ArrayList();
				list.addAll(listeners);
				Iterator iterator = list.iterator();
				OrientationListener listener;
				while(iterator.hasNext()) {
					listener = (OrientationListener) iterator.next();
					listener.onOrientationChanged(azimuth, pitch, roll);
				}
			}
		}
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Negative values, which mean the rotation is unknown (for example, when the device lies
		// flat), are ignored so the last valid rotation is kept.
		if (orientation >= 0){
			this.orientation = orientation;
		}
	}
}
