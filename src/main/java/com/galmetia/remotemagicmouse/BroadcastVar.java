/*
 * Holds the action strings for the app's own broadcasts: start or stop the sensor manager, report
 * it running, start or stop the demo timer, and signal that Wifi is being enabled.
 */
package com.galmetia.remotemagicmouse;

/**
 * Actions of the broadcasts that the screens and helpers send to RemoteMagicMouseActivity.
 */
public class BroadcastVar {
	/**
	 * Each action carries the package name as prefix, so it cannot clash with another app's action
	 * of the same short name.
	 */
	public static final String SEND_BROADCAST_START_SENSOR_MANAGER = "com.galmetia.remotemagicmouse.SEND_BROADCAST_START_SENSOR_MANAGER";
	public static final String SEND_BROADCAST_STOP_SENSOR_MANAGER = "com.galmetia.remotemagicmouse.SEND_BROADCAST_STOP_SENSOR_MANAGER";
	public static final String SEND_BROADCAST_SENSOR_MANAGER_RUNNING = "com.galmetia.remotemagicmouse.SEND_BROADCAST_SENSOR_MANAGER_RUNNING";
	public static final String SEND_BROADCAST_START_DEMO_TIMER = "com.galmetia.remotemagicmouse.SEND_BROADCAST_START_DEMO_TIMER";
	public static final String SEND_BROADCAST_STOP_DEMO_TIMER = "com.galmetia.remotemagicmouse.SEND_BROADCAST_STOP_DEMO_TIMER";
	public static final String SEND_BROADCAST_ENABLING_WIFI = "com.galmetia.remotemagicmouse.SEND_BROADCAST_ENABLING_WIFI";
}
